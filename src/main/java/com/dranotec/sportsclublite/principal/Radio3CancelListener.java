package com.dranotec.sportsclublite.principal;

import android.view.View;

final class Radio3CancelListener implements View.OnClickListener {
	final Radio3OptionsDialog d;
	final DialogoEntrada3RadioButton ac;

	Radio3CancelListener(Radio3OptionsDialog d,
			DialogoEntrada3RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		// Sends 32, the same code the dialog's Back key sends.
		this.d.activity.handler.sendEmptyMessage(32);
	}
}
