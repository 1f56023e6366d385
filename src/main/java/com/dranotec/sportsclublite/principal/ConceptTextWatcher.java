/*
 * Flags the concept field of AnotacionDialog as it is edited, when the activity's allowEmptyText
 * is false.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class ConceptTextWatcher implements TextWatcher {
	final AnotacionDialog dialog;
	final DialogoEntradaAnotacion activity;

	ConceptTextWatcher(AnotacionDialog dialog, DialogoEntradaAnotacion activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void afterTextChanged(final Editable s) {

	}

	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	/**
	 * Reads the field rather than s and trims it, so text of only spaces counts as blank. Any
	 * non-blank text, or allowEmptyText set to true, clears the error.
	 */
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

		// Si el concepto es obligatorio, marcamos el campo vacío
		if (!this.dialog.activity.allowEmptyText
				&& this.dialog.conceptField.getText().toString().trim().length() == 0) {
			this.dialog.conceptField.setError("Debes escribir algo");
		} else {
			this.dialog.conceptField.setError(null);
		}
	}
}
