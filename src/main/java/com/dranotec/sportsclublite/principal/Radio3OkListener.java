package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio3OkListener implements View.OnClickListener {
	final Radio3OptionsDialog d;
	final DialogoEntrada3RadioButton ac;

	Radio3OkListener(Radio3OptionsDialog d, DialogoEntrada3RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		// Sends 31, distinct from the 32 sent by cancel and Back.
		this.d.activity.handler.sendEmptyMessage(31);
	}
}
