/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored
 * DialogoSeleccionJugadores reference is kept but never read here.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class CancelDeletePlayerListener implements DialogInterface.OnClickListener {
	final DialogoSeleccionJugadores dialog;

	CancelDeletePlayerListener(
			DialogoSeleccionJugadores dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
