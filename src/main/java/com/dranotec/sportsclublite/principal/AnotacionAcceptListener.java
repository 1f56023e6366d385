package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

final class AnotacionAcceptListener implements View.OnClickListener {
	final AnotacionDialog d;
	final DialogoEntradaAnotacion ac;

	AnotacionAcceptListener(AnotacionDialog d,
			DialogoEntradaAnotacion activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {

		// 1. Debo cambiar el número si es obligatorio y esta en blanco por
		// 0.
		if (!this.d.activity.allowEmptyNumber
				&& this.d.amountField.getText().toString().trim().length() == 0) {
			// Setting "0" also triggers the amount watcher, which flags zero when allowEmptyFlag
			// is false.
			this.d.amountField.setText("0");
		}

		// Checks run in order and stop at the first failure: an amount that is not a number (such
		// as a lone "."), zero amount, then blank concept. Only when all pass is 31 sent. A blank
		// amount, allowed when it is still blank here, is not zero.
		final boolean zero;
		try {
			zero = !this.d.activity.allowEmptyFlag && this.d.getAmount().length() > 0
					&& Float.parseFloat(this.d.getAmount()) == 0;
		} catch (final NumberFormatException e) {
			this.d.amountField.setError(this.d.activity
					.getString(R.string.frase_shouldwritesomething));
			this.d.amountField.requestFocus();
			return;
		}
		if (zero) {
			this.d.amountField.setError(this.d.activity
					.getString(R.string.frase_zeronotallowed));
			this.d.amountField.requestFocus();
			return;

		}
		if (this.d.conceptField.getText().toString().trim().length() == 0) {
			this.d.conceptField.setError(this.d.activity
					.getString(R.string.frase_shouldwritesomething));
			this.d.conceptField.requestFocus();
			return;
		}

		this.d.activity.handler.sendEmptyMessage(31);
	}
}
