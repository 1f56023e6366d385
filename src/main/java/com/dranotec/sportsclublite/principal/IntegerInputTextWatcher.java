package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import global.GlobalFunctions;

/**
 * Escucha para los cambios de texto en el campo Número
 */
final class IntegerInputTextWatcher implements TextWatcher {
    
    final IntegerInputDialog dialog;
    final DialogoEntradaEntero owner;

    IntegerInputTextWatcher(IntegerInputDialog dialog, DialogoEntradaEntero owner) {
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
					dialog.numberField.setError("Debes escribir algo");
				} else {
					// Convirtiendo el valor a entero
					int numero = Integer.parseInt(owner.lastText);
					// Validar si el valor es superior al máximo
					if (numero > owner.maxValue) {
						dialog.numberField.setError("El máximo permitido es " + owner.maxValue);
						numero = owner.maxValue;
						owner.lastText = String.valueOf(numero);
						dialog.numberField.setText(owner.lastText);
						dialog.numberField.setSelection(owner.lastText.length());
					} else if (numero < owner.minValue) {
						dialog.numberField.setError("El mínimo permitido es " + owner.minValue);
						numero = owner.minValue;
						owner.lastText = String.valueOf(numero);
						dialog.numberField.setText(owner.lastText);
						dialog.numberField.setSelection(owner.lastText.length());
					} else if (!owner.allowZero && numero == 0) {
						dialog.numberField.setError("No se permite el valor 0 (cero)");
						dialog.numberField.setSelection(owner.lastText.length());
					} else {
						dialog.numberField.setError(null);
					}
				}
			}
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "EdicionTexto", ex.getMessage());
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void afterTextChanged(Editable s) {}
}
