package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AnotacionCancelListener implements View.OnClickListener {
	final AnotacionDialog d;
	final DialogoEntradaAnotacion ac;

	AnotacionCancelListener(AnotacionDialog d,
			DialogoEntradaAnotacion activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		// Sends 32; AnotacionHandler dismisses and finishes with RESULT_CANCELED, with no extras.
		this.d.activity.handler.sendEmptyMessage(32);
	}
}
