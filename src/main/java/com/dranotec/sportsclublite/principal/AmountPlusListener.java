/*
 * Handles the plus button of AnotacionDialog: it raises the amount by 0.5, clamps it at the
 * activity's maxValue with an error on the field, and writes it back. lastText is set first so
 * that AmountTextWatcher skips the echo.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AmountPlusListener implements View.OnClickListener {
	final AnotacionDialog dialog;
	final DialogoEntradaAnotacion activity;

	AmountPlusListener(AnotacionDialog dialog, DialogoEntradaAnotacion activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		try {
			// An empty or non-numeric field throws here. The exception is logged under "BotonMas"
			// and the field is left unchanged.
			float desiredNumber = Float.parseFloat(this.dialog.amountField.getText()
					.toString()) + 0.5f;
			if (desiredNumber > this.dialog.activity.maxValue) {
				this.dialog.amountField.setError(this.dialog.activity
						.getString(R.string.frase_valuemustbelower)
						+ " "
						+ this.dialog.activity.maxValue);
				// Example: with maxValue 10, "9.8" gives 10.3, which is replaced by the maximum.
				desiredNumber = this.dialog.activity.maxValue;
			} else {
				this.dialog.amountField.setError(null);
			}
			this.dialog.activity.lastText = String.valueOf(desiredNumber);
			this.dialog.amountField.setText(this.dialog.activity.lastText);
			this.dialog.amountField.setSelection(this.dialog.activity.lastText
					.length());
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.dialog.activity, "BotonMas",
					ex.getMessage());
		}
	}
}
