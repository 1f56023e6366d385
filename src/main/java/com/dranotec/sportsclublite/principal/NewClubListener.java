package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Click handler that posts message 75 to the dialog's messageHandler, which asks for the name of
 * a new club.
 */
final class NewClubListener implements android.view.View.OnClickListener {
	final DialogoSeleccionBD dialog;

	NewClubListener(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.messageHandler.sendEmptyMessage(75);
	}
}
