package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio4CancelListener implements View.OnClickListener {
	final Radio4OptionsDialog d;
	final DialogoEntrada4RadioButton ac;

	Radio4CancelListener(Radio4OptionsDialog d,
			DialogoEntrada4RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		// 32 makes Radio4Handler dismiss and finish with RESULT_CANCELED, with no extras.
		this.d.activity.handler.sendEmptyMessage(32);
	}
}
