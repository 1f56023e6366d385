package com.dranotec.sportsclublite.principal;

import android.view.View;

import global.GlobalFunctions;

/**
 * Escucha para el botón Menos
 */
final class IntegerMinusClickListener implements View.OnClickListener {
    
    final IntegerInputDialog dialog;
    final DialogoEntradaEntero owner;

    IntegerMinusClickListener(IntegerInputDialog dialog, DialogoEntradaEntero owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		try {
			// Calculando el siguiente valor
			int numero = Integer.parseInt(dialog.numberField.getText().toString());
			numero--;
			// Validar si el valor no es inferior al mínimo
			if (numero < owner.minValue) {
				dialog.numberField.setError("El mínimo permitido es " + owner.minValue);
				numero = owner.minValue;
			} else {
				dialog.numberField.setError(null);
			}
			// Escribiendo el nuevo valor
			owner.lastText = String.valueOf(numero);
			dialog.numberField.setText(owner.lastText);
			dialog.numberField.setSelection(owner.lastText.length());
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "BotonMenos", ex.getMessage());
		}
	}
}
