package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AmountMinusListener implements View.OnClickListener {
	final AnotacionDialog d;
	final DialogoEntradaAnotacion ac;

	AmountMinusListener(AnotacionDialog d, DialogoEntradaAnotacion activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		try {
			// Steps down by 0.5, e.g. 3.0 becomes 2.5. Only minValue is checked here; an empty or
			// non-numeric field throws and is only logged.
			float desiredNumber = Float.parseFloat(this.d.amountField.getText()
					.toString()) - 0.5f;
			if (desiredNumber < this.d.activity.minValue) {
				this.d.amountField.setError(this.d.activity
						.getString(R.string.frase_valuemustbehigher)
						+ " "
						+ this.d.activity.minValue);
				desiredNumber = this.d.activity.minValue;
			} else {
				this.d.amountField.setError(null);
			}
			// Updated first so AmountTextWatcher treats the new text as already handled.
			this.d.activity.lastText = String.valueOf(desiredNumber);
			this.d.amountField.setText(this.d.activity.lastText);
			this.d.amountField.setSelection(this.d.activity.lastText
					.length());
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.d.activity, "BotonMenos",
					ex.getMessage());
		}
	}
}
