package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class ConceptTextWatcher implements TextWatcher {
	final AnotacionDialog d;
	final DialogoEntradaAnotacion ac;

	ConceptTextWatcher(AnotacionDialog d, DialogoEntradaAnotacion activity) {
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

		// Si el concepto es obligatorio, marcamos el campo vacío
		if (!this.d.activity.allowEmptyText
				&& this.d.conceptField.getText().toString().trim().length() == 0) {
			this.d.conceptField.setError("Debes escribir algo");
		} else {
			this.d.conceptField.setError(null);
		}
	}
}
