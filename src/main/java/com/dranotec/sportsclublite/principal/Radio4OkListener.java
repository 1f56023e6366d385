package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio4OkListener implements View.OnClickListener {
	final Radio4OptionsDialog d;
	final DialogoEntrada4RadioButton ac;

	Radio4OkListener(Radio4OptionsDialog d, DialogoEntrada4RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		// 31 makes Radio4Handler dismiss, return opcionEscogida and finish with RESULT_OK.
		this.d.activity.handler.sendEmptyMessage(31);
	}
}
