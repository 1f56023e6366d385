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
			int limpio = Integer.parseInt(dialog.numberField.getText().toString());
			limpio++;
			// Validar si el valor no excede el máximo
			if (limpio > owner.maxValue) {
				dialog.numberField.setError("El máximo permitido es " + owner.maxValue);
				limpio = owner.maxValue;
			} else {
				dialog.numberField.setError(null);
			}
			// Escribiendo el nuevo valor
			owner.pendingText = String.valueOf(limpio);
			dialog.numberField.setText(owner.pendingText);
			dialog.numberField.setSelection(owner.pendingText.length());
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "BotonMas", ex.getMessage());
		}
	}
}
