package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

/**
 * Validates the amount on every edit, clamping it to the limits and cutting it to two decimals.
 */
final class AmountTextWatcher implements TextWatcher {
	final AnotacionDialog d;
	final DialogoEntradaAnotacion ac;

	AmountTextWatcher(AnotacionDialog d, DialogoEntradaAnotacion activity) {
		this.d = d;
		ac = activity;
	}

	public void afterTextChanged(final Editable s) {

	}

	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		try {
			// lastText holds the last text seen or written. Matching text is skipped, so the
			// setText calls below do not re-enter these checks.
			if (!s.toString().trim().equals(this.d.activity.lastText)) {
				this.d.activity.lastText = s.toString().trim();

				// Comprobar si se ha escrito una cantidad
				if (this.d.activity.lastText != null
						&& !this.d.activity.lastText.equals("")) {

					// Text such as "-" or "." throws here and is only logged, leaving the field as
					// typed.
					final float desiredNumber = Float
							.parseFloat(this.d.activity.lastText);
					if (desiredNumber > this.d.activity.maxValue) {
						this.d.amountField.setError(this.d.activity
								.getString(R.string.frase_valuemustbelower)
								+ " "
								+ this.d.activity.maxValue);
						// Out-of-range input is replaced by the limit itself, and the error text
						// names that limit.
						this.d.activity.lastText = String
								.valueOf(this.d.activity.maxValue);
						this.d.amountField
								.setText(this.d.activity.lastText);
						this.d.amountField
								.setSelection(this.d.activity.lastText
										.length());
					} else if (desiredNumber < this.d.activity.minValue) {
						this.d.amountField.setError(this.d.activity
								.getString(R.string.frase_valuemustbehigher)
								+ " "
								+ this.d.activity.minValue);
						this.d.activity.lastText = String
								.valueOf(this.d.activity.minValue);
						this.d.amountField
								.setText(this.d.activity.lastText);
						this.d.amountField
								.setSelection(this.d.activity.lastText
										.length());
					} else if (this.d.activity.allowEmptyFlag == false
							&& desiredNumber == 0) {
						// Zero is flagged but left in the field, so the accept button checks it
						// again.
						this.d.amountField
								.setError(this.d.activity
										.getString(R.string.frase_zeronotallowed));
						this.d.amountField
								.setSelection(this.d.activity.lastText
										.length());

					} else {
						this.d.amountField.setError(null);

						// Maximo dos decimales
						if (s != null
								&& !s.toString().equals("")
								&& s.toString().split("\\.").length > 1
								&& s.toString().split("\\.")[1].length() > 2) {
							final String newEntry = String
									.valueOf(GlobalFunctions
											.roundTwoDecimals(desiredNumber));
							// Rewritten only when rounding changes the text, so the same value is
							// not set again.
							if (!this.d.activity.lastText.equals(newEntry)) {
								this.d.activity.lastText = newEntry;
								this.d.amountField
										.setText(this.d.activity.lastText);
								this.d.amountField
										.setSelection(this.d.activity.lastText
												.length());
							}
						}
					}

				} else {
					// Empty text is flagged but not replaced; lastText is already "" at this
					// point.
					this.d.amountField
							.setError(this.d.activity
									.getString(R.string.frase_shouldwritesomething));
				}

			}
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.d.activity, "EdicionTexto",
					ex.getMessage());
		}
	}
}
