/*
 * Cancel button of Radio3OptionsDialog: it sends message 32 to the activity's handler, the same
 * message the dialog sends for the back key.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio3CancelListener implements View.OnClickListener {
	final Radio3OptionsDialog dialog;
	final DialogoEntrada3RadioButton activity;

	Radio3CancelListener(Radio3OptionsDialog dialog,
			DialogoEntrada3RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.dialog.activity.handler.sendEmptyMessage(32);
	}
}
