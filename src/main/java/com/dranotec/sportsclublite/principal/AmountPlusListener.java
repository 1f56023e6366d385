package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AmountPlusListener implements View.OnClickListener {
	final AnotacionDialog d;
	final DialogoEntradaAnotacion ac;

	AmountPlusListener(AnotacionDialog d, DialogoEntradaAnotacion activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		try {
			// Steps up by 0.5 from the current text, e.g. 2.5 becomes 3.0. Only maxValue is
			// checked here; an empty or non-numeric field throws and is only logged.
			float desiredNumber = Float.parseFloat(this.d.amountField.getText()
					.toString()) + 0.5f;
			if (desiredNumber > this.d.activity.maxValue) {
				this.d.amountField.setError(this.d.activity
						.getString(R.string.frase_valuemustbelower)
						+ " "
						+ this.d.activity.maxValue);
				desiredNumber = this.d.activity.maxValue;
			} else {
				this.d.amountField.setError(null);
			}
			// Set before setText so the text watcher sees no change and skips its checks.
			this.d.activity.lastText = String.valueOf(desiredNumber);
			this.d.amountField.setText(this.d.activity.lastText);
			this.d.amountField.setSelection(this.d.activity.lastText
					.length());
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.d.activity, "BotonMas",
					ex.getMessage());
		}
	}
}
