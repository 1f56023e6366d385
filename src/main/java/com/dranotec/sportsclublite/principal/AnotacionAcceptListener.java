package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

final class AnotacionAcceptListener implements View.OnClickListener {
	final AnotacionDialog dialog;
	final DialogoEntradaAnotacion activity;

	AnotacionAcceptListener(AnotacionDialog dialog,
			DialogoEntradaAnotacion activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {

		// 1. Debo cambiar el número si es obligatorio y esta en blanco por
		// 0.
		if (!this.dialog.activity.allowEmptyNumber
				&& this.dialog.amountField.getText().toString().trim().length() == 0) {
			// Setting "0" also triggers the amount watcher, which flags zero when allowZero
			// is false.
			this.dialog.amountField.setText("0");
		}

		// Checks run in order and stop at the first failure: an amount that is not a number (such
		// as a lone "."), zero amount, then blank concept. Only when all pass is 31 sent. A blank
		// amount, allowed when it is still blank here, is not zero.
		final boolean zero;
		try {
			zero = !this.dialog.activity.allowZero && this.dialog.getAmount().length() > 0
					&& Float.parseFloat(this.dialog.getAmount()) == 0;
		} catch (final NumberFormatException e) {
			this.dialog.amountField.setError(this.dialog.activity
					.getString(R.string.frase_shouldwritesomething));
			this.dialog.amountField.requestFocus();
			return;
		}
		if (zero) {
			this.dialog.amountField.setError(this.dialog.activity
					.getString(R.string.frase_zeronotallowed));
			this.dialog.amountField.requestFocus();
			return;

		}
		if (this.dialog.conceptField.getText().toString().trim().length() == 0) {
			this.dialog.conceptField.setError(this.dialog.activity
					.getString(R.string.frase_shouldwritesomething));
			this.dialog.conceptField.requestFocus();
			return;
		}

		this.dialog.activity.handler.sendEmptyMessage(31);
	}
}
