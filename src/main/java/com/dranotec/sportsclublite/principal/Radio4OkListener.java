/*
 * OK button of Radio4OptionsDialog. The chosen index is already stored in the activity, so the tap
 * only signals the handler.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio4OkListener implements View.OnClickListener {
	final Radio4OptionsDialog dialog;
	final DialogoEntrada4RadioButton activity;

	Radio4OkListener(Radio4OptionsDialog dialog, DialogoEntrada4RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		// 31 makes Radio4Handler dismiss, return opcionEscogida and finish with RESULT_OK.
		this.dialog.activity.handler.sendEmptyMessage(31);
	}
}
