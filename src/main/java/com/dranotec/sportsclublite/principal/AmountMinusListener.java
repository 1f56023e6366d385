/*
 * Handles the minus button of AnotacionDialog: it lowers the amount by 0.5, clamps it at the
 * activity's minValue with an error on the field, and writes the result back. lastText is set
 * before setText so that AmountTextWatcher sees its own text and skips it.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AmountMinusListener implements View.OnClickListener {
	final AnotacionDialog dialog;
	final DialogoEntradaAnotacion activity;

	AmountMinusListener(AnotacionDialog dialog, DialogoEntradaAnotacion activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		try {
			// An empty or non-numeric field throws here. The exception is logged under
			// "BotonMenos" and the field is left unchanged.
			float desiredNumber = Float.parseFloat(this.dialog.amountField.getText()
					.toString()) - 0.5f;
			if (desiredNumber < this.dialog.activity.minValue) {
				this.dialog.amountField.setError(this.dialog.activity
						.getString(R.string.frase_valuemustbehigher)
						+ " "
						+ this.dialog.activity.minValue);
				// Example: with minValue 0, "0.3" gives -0.2, so the field is set to the minimum
				// and keeps the error.
				desiredNumber = this.dialog.activity.minValue;
			} else {
				this.dialog.amountField.setError(null);
			}
			this.dialog.activity.lastText = String.valueOf(desiredNumber);
			this.dialog.amountField.setText(this.dialog.activity.lastText);
			this.dialog.amountField.setSelection(this.dialog.activity.lastText
					.length());
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.dialog.activity, "BotonMenos",
					ex.getMessage());
		}
	}
}
