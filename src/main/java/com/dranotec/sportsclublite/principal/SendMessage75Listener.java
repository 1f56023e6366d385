package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Click handler that posts message 75 to the dialog's messageHandler.
 */
final class SendMessage75Listener implements android.view.View.OnClickListener {
	final DialogoSeleccionBD dialog;

	SendMessage75Listener(DialogoSeleccionBD dialogoseleccionbd) {
		dialog = dialogoseleccionbd;
	}

	public final void onClick(View view) {
		dialog.messageHandler.sendEmptyMessage(75);
	}
}
