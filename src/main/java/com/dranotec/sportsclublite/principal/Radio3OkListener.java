/*
 * OK button of Radio3OptionsDialog: it sends message 31 to the activity's handler. The choice is
 * already stored in selectedOption.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio3OkListener implements View.OnClickListener {
	final Radio3OptionsDialog dialog;
	final DialogoEntrada3RadioButton activity;

	Radio3OkListener(Radio3OptionsDialog dialog, DialogoEntrada3RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.dialog.activity.handler.sendEmptyMessage(31);
	}
}
