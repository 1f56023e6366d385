/*
 * Steps the decimal field up by 0.5 and clamps the result at maxValue. lastText is set first, so
 * the text watcher ignores the rewrite.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Escucha para el botón Más
 */
final class FloatPlusClickListener implements View.OnClickListener {
    
    final FloatInputDialog dialog;
    final DialogoEntradaFlotante owner;

    FloatPlusClickListener(FloatInputDialog dialog, DialogoEntradaFlotante owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		try {
			// Calculando el siguiente valor
			float numero = Float.parseFloat(dialog.numberField.getText().toString());
			// Example: 2.5 becomes 3.0; with maxValue 10, 9.8 becomes 10.3 and is clamped, shown
			// as "10.0".
			numero += 0.5f;
			// Validar si el valor no excede el máximo
			if (numero > owner.maxValue) {
				dialog.numberField.setError(owner.getString(R.string.frase_valuemustbelower) + " " + owner.maxValue);
				numero = owner.maxValue;
			} else {
				dialog.numberField.setError(null);
			}
			// Escribiendo el nuevo valor
			owner.lastText = String.valueOf(numero);
			dialog.numberField.setText(owner.lastText);
			dialog.numberField.setSelection(owner.lastText.length());
		} catch (Exception ex) {
			// A blank or non-numeric field fails parsing and is only logged, leaving the text as
			// it was.
			GlobalFunctions.logError(owner, "BotonMas", ex.getMessage());
		}
	}
}
