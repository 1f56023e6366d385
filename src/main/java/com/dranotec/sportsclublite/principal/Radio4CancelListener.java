/*
 * Cancel button of Radio4OptionsDialog: it sends 32, which Radio4Handler turns into
 * RESULT_CANCELED with no extras. The back key sends the same message.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio4CancelListener implements View.OnClickListener {
	final Radio4OptionsDialog dialog;
	final DialogoEntrada4RadioButton activity;

	Radio4CancelListener(Radio4OptionsDialog dialog,
			DialogoEntrada4RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.dialog.activity.handler.sendEmptyMessage(32);
	}
}
