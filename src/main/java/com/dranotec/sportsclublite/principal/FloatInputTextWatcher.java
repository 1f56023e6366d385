/*
 * Validates the decimal field as it changes: it clamps the value to the owner's minValue..maxValue
 * range, flags zero when allowZero is off, and cuts input with more than two decimals.
 * owner.lastText is shared with the plus and minus listeners, and text already stored there is
 * skipped when setText fires this watcher again.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Escucha para los cambios de texto en el campo Número
 */
final class FloatInputTextWatcher implements TextWatcher {
    
    final FloatInputDialog dialog;
    final DialogoEntradaFlotante owner;

    FloatInputTextWatcher(FloatInputDialog dialog, DialogoEntradaFlotante owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Validando si el texto ha cambiado
			if (!s.toString().trim().equals(owner.lastText)) {
				// Actualizando el valor del texto
				owner.lastText = s.toString().trim();
				// Validando que se haya ingresado un valor
				if (owner.lastText == null || owner.lastText.equals("")) {
					dialog.numberField.setError(owner.getString(R.string.frase_shouldwritesomething));
				} else {
					// Convirtiendo el valor a flotante
					float numero = Float.parseFloat(owner.lastText);
					// Validar si el valor es superior al máximo
					if (numero > owner.maxValue) {
						// Example: with maxValue 10, typing 12 rewrites the field as "10.0", since
						// String.valueOf of a float keeps one decimal, and the cursor moves to the
						// end.
						dialog.numberField.setError(owner.getString(R.string.frase_valuemustbelower) + " " + owner.maxValue);
						numero = owner.maxValue;
						owner.lastText = String.valueOf(numero);
						dialog.numberField.setText(owner.lastText);
						dialog.numberField.setSelection(owner.lastText.length());
					} else if (numero < owner.minValue) {
						dialog.numberField.setError(owner.getString(R.string.frase_valuemustbehigher) + " " + owner.minValue);
						numero = owner.minValue;
						owner.lastText = String.valueOf(numero);
						dialog.numberField.setText(owner.lastText);
						dialog.numberField.setSelection(owner.lastText.length());
					} else if (!owner.allowZero && numero == 0) {
						// Zero stays in the field with an error; only the accept button blocks it.
						dialog.numberField.setError(owner.getString(R.string.frase_zeronotallowed));
						dialog.numberField.setSelection(owner.lastText.length());
					} else {
						dialog.numberField.setError(null);
						// Validando que el campo tenga dos valores decimales como máximo
						if (s != null && !s.toString().equals("") && s.toString().split("\\.").length > 1 && s.toString().split("\\.")[1].length() > 2) {
							// This runs only when the raw text has more than two digits after the
							// first dot, and the rounded value is written back only if it differs.
							String nuevoTexto = String.valueOf(GlobalFunctions.roundTwoDecimals(numero));
							if (!owner.lastText.equals(nuevoTexto)) {
								owner.lastText = nuevoTexto;
								dialog.numberField.setText(owner.lastText);
								dialog.numberField.setSelection(owner.lastText.length());
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Unparsable text such as "-" or "." lands here and is only logged, with lastText
			// already holding it.
			GlobalFunctions.logError(owner, "EdicionTexto", ex.getMessage());
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void afterTextChanged(Editable s) {}
}
