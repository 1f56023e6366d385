/*
 * Cancel button of AnotacionDialog: it sends message 32 to the activity's handler, the same
 * message the dialog's back key sends. AnotacionHandler treats 32 as closing with RESULT_CANCELED.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AnotacionCancelListener implements View.OnClickListener {
	final AnotacionDialog dialog;
	final DialogoEntradaAnotacion activity;

	AnotacionCancelListener(AnotacionDialog dialog,
			DialogoEntradaAnotacion activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.dialog.activity.handler.sendEmptyMessage(32);
	}
}
