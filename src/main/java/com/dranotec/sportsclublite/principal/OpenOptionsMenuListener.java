/*
 * Click handler that opens the activity's options menu through openOptionsMenu. The clicked view
 * is ignored.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class OpenOptionsMenuListener implements android.view.View.OnClickListener {
	final DialogoSeleccionBD dialog;

	OpenOptionsMenuListener(DialogoSeleccionBD dialog)
    {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.openOptionsMenu();
	}
}
