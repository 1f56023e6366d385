/*
 * Validates the amount field of AnotacionDialog on every edit, sharing lastText with the plus and
 * minus listeners. A value out of range is replaced by the nearest bound and an error is shown,
 * zero is flagged when allowZero is false, and more than two decimals are rounded. Each write
 * updates lastText before setText, so the re-entrant callback returns at once.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AmountTextWatcher implements TextWatcher {
	final AnotacionDialog dialog;
	final DialogoEntradaAnotacion activity;

	AmountTextWatcher(AnotacionDialog dialog, DialogoEntradaAnotacion activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	/**
	 * Not used; all checks run in onTextChanged.
	 */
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
			if (!s.toString().trim().equals(this.dialog.activity.lastText)) {
				// Stored before parsing, so text that fails to parse, such as a lone "." or "-",
				// is still remembered and is not checked again until it changes.
				this.dialog.activity.lastText = s.toString().trim();

				// Comprobar si se ha escrito una cantidad
				if (this.dialog.activity.lastText != null
						&& !this.dialog.activity.lastText.equals("")) {

					final float desiredNumber = Float
							.parseFloat(this.dialog.activity.lastText);
					// Example: with maxValue 100, typing "150" replaces the text with the maximum
					// and shows the error.
					if (desiredNumber > this.dialog.activity.maxValue) {
						this.dialog.amountField.setError(this.dialog.activity
								.getString(R.string.frase_valuemustbelower)
								+ " "
								+ this.dialog.activity.maxValue);
						this.dialog.activity.lastText = String
								.valueOf(this.dialog.activity.maxValue);
						this.dialog.amountField
								.setText(this.dialog.activity.lastText);
						this.dialog.amountField
								.setSelection(this.dialog.activity.lastText
										.length());
					} else if (desiredNumber < this.dialog.activity.minValue) {
						this.dialog.amountField.setError(this.dialog.activity
								.getString(R.string.frase_valuemustbehigher)
								+ " "
								+ this.dialog.activity.minValue);
						this.dialog.activity.lastText = String
								.valueOf(this.dialog.activity.minValue);
						this.dialog.amountField
								.setText(this.dialog.activity.lastText);
						this.dialog.amountField
								.setSelection(this.dialog.activity.lastText
										.length());
					} else if (this.dialog.activity.allowZero == false
							&& desiredNumber == 0) {
						// Zero keeps its text and only shows an error, so typing "0.5" can pass
						// through "0" and "0." on the way.
						this.dialog.amountField
								.setError(this.dialog.activity
										.getString(R.string.frase_zeronotallowed));
						this.dialog.amountField
								.setSelection(this.dialog.activity.lastText
										.length());

					} else {
						this.dialog.amountField.setError(null);

						// Maximo dos decimales
						if (s != null
								&& !s.toString().equals("")
								&& s.toString().split("\\.").length > 1
								&& s.toString().split("\\.")[1].length() > 2) {
							// Example: "1.234" splits into "1" and "234". Three digits after the
							// point trigger rounding, while "1.23" is left as typed.
							final String newEntry = String
									.valueOf(GlobalFunctions
											.roundTwoDecimals(desiredNumber));
							// Rewrites only when the rounded text differs, so no setText runs that
							// would change nothing.
							if (!this.dialog.activity.lastText.equals(newEntry)) {
								this.dialog.activity.lastText = newEntry;
								this.dialog.amountField
										.setText(this.dialog.activity.lastText);
								this.dialog.amountField
										.setSelection(this.dialog.activity.lastText
												.length());
							}
						}
					}

				} else {
					// Empty text is flagged but not replaced; lastText is already "" at this
					// point.
					this.dialog.amountField
							.setError(this.dialog.activity
									.getString(R.string.frase_shouldwritesomething));
				}

			}
		} catch (final Exception ex) {
			// Any failure, including a parse error, is logged under "EdicionTexto", and the field
			// keeps what was typed.
			GlobalFunctions.logError(this.dialog.activity, "EdicionTexto",
					ex.getMessage());
		}
	}
}
