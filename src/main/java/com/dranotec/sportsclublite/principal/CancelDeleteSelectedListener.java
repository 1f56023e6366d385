/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the
 * DialogoSeleccionJugadores it stores is never read in onClick.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class CancelDeleteSelectedListener implements DialogInterface.OnClickListener {
	final DialogoSeleccionJugadores dialog;

	CancelDeleteSelectedListener(
			DialogoSeleccionJugadores dialog) {
		this.dialog = dialog;
	}

	public final void onClick(
			DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
