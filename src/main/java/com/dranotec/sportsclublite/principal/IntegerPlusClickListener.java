package com.dranotec.sportsclublite.principal;

import android.view.View;

import global.GlobalFunctions;

/**
 * Escucha para el botón Más
 */
final class IntegerPlusClickListener implements View.OnClickListener {
    
    final IntegerInputDialog dialog;
    final DialogoEntradaEntero owner;

    IntegerPlusClickListener(IntegerInputDialog dialog, DialogoEntradaEntero owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		try {
			// Calculando el siguiente valor
			int numero = Integer.parseInt(dialog.numberField.getText().toString());
			numero++;
			// Validar si el valor no excede el máximo
			if (numero > owner.maxValue) {
				dialog.numberField.setError("El máximo permitido es " + owner.maxValue);
				numero = owner.maxValue;
			} else {
				dialog.numberField.setError(null);
			}
			// Escribiendo el nuevo valor
			owner.lastText = String.valueOf(numero);
			dialog.numberField.setText(owner.lastText);
			dialog.numberField.setSelection(owner.lastText.length());
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "BotonMas", ex.getMessage());
		}
	}
}
