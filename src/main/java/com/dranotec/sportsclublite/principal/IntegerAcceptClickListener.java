package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Escucha para el botón Aceptar
 */
final class IntegerAcceptClickListener implements View.OnClickListener {
    
    final IntegerInputDialog dialog;
    final DialogoEntradaEntero owner;

    IntegerAcceptClickListener(IntegerInputDialog dialog, DialogoEntradaEntero owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		// Comprobando si está permitido el dejar el campo vacío
		if (!owner.allowEmpty) {
			// When empty is not allowed, a blank field becomes "0", which the zero check below
			// then handles.
			if (dialog.numberField.getText().toString().trim().length() == 0) {
				// Si no se permite vacío, entonces se asigna 0 al campo
				dialog.numberField.setText("0");
			}
		}
		// Parses the trimmed text that is returned; a blank field, allowed when it is still blank
		// here, is not zero. Only when this passes is message 31 posted to close with the value.
		if (!owner.allowZero && dialog.getValue().length() > 0 && Integer.parseInt(dialog.getValue()) == 0) {
			dialog.numberField.setError("No se permite el valor 0 (cero)");
			dialog.numberField.requestFocus();
		} else {
			owner.handler.sendEmptyMessage(31);
		}
	}
}
