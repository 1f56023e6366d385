/*
 * Dialog button handler that only dismisses its dialog. The DialogoSeleccionBD it keeps is not
 * used.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final DialogoSeleccionBD dialog;

	DismissListener(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
