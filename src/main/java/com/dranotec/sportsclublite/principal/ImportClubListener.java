package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Click handler that posts message 1 to the dialog's messageHandler, which opens the file browser
 * to import a club.
 */
final class ImportClubListener implements android.view.View.OnClickListener {
	final DialogoSeleccionBD dialog;

	ImportClubListener(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.messageHandler.sendEmptyMessage(1);
	}
}
