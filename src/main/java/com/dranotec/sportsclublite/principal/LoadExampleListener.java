/*
 * Click handler that sets pendingRawResId to the ejemplo01 raw resource and posts message 3 to
 * messageHandler, the same message SportChoiceListener sends for its templates.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

final class LoadExampleListener implements android.view.View.OnClickListener {
	final DialogoSeleccionBD dialog;

	LoadExampleListener(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.pendingRawResId = R.raw.ejemplo01;
		dialog.messageHandler
				.sendEmptyMessage(3);
	}
}
