/*
 * Steps the decimal field down by 0.5 and clamps the result at minValue. lastText is written
 * before setText, so the text watcher skips the new text.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Escucha para el botón Menos
 */
final class FloatMinusClickListener implements View.OnClickListener {
    
    final FloatInputDialog dialog;
    final DialogoEntradaFlotante owner;

    FloatMinusClickListener(FloatInputDialog dialog, DialogoEntradaFlotante owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		try {
			// Calculando el siguiente valor
			float numero = Float.parseFloat(dialog.numberField.getText().toString());
			// Example: 3.0 becomes 2.5; with minValue 0, 0.2 falls below 0 and is clamped, shown
			// as "0.0".
			numero -= 0.5f;
			// Validar si el valor no es inferior al mínimo
			if (numero < owner.minValue) {
				dialog.numberField.setError(owner.getString(R.string.frase_valuemustbehigher) + " " + owner.minValue);
				numero = owner.minValue;
			} else {
				dialog.numberField.setError(null);
			}
			// Escribiendo el nuevo valor
			owner.lastText = String.valueOf(numero);
			dialog.numberField.setText(owner.lastText);
			dialog.numberField.setSelection(owner.lastText.length());
		} catch (Exception ex) {
			// A blank or non-numeric field fails parsing and is only logged.
			GlobalFunctions.logError(owner, "BotonMenos", ex.getMessage());
		}
	}
}
