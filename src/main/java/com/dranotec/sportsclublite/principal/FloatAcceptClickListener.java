package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranotec.sportsclublite.R;

/**
 * Escucha para el botón Aceptar
 */
final class FloatAcceptClickListener implements View.OnClickListener {
    
    final FloatInputDialog dialog;
    final DialogoEntradaFlotante owner;

    FloatAcceptClickListener(FloatInputDialog dialog, DialogoEntradaFlotante owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	/**
	 * Unlike the integer dialog, this finishes the activity directly instead of posting message
	 * 31.
	 */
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
		// 0, 0.0 and -0.0 all count as zero; a blank field, allowed when it is still blank here, is
		// not zero. Text that is not a number, such as a lone "." or "-", gets the error of a field
		// with nothing written, and the dialog stays open.
		final boolean zero;
		try {
			zero = !owner.allowZero && dialog.getValue().length() > 0 && Float.parseFloat(dialog.getValue()) == 0;
		} catch (NumberFormatException e) {
			dialog.numberField.setError(owner.getString(R.string.frase_shouldwritesomething));
			dialog.numberField.requestFocus();
			return;
		}
		if (zero) {
			dialog.numberField.setError(owner.getString(R.string.frase_zeronotallowed));
			dialog.numberField.requestFocus();
		} else {
			// El usuario aceptó los datos
			if (owner.controller != null) {
	        	owner.controller.dismiss();
			}
			// Actualicemos los valores
			final Intent intent = new Intent();
			// Returns the trimmed text under "VALOR", the same key the handler uses.
			intent.putExtra("VALOR", dialog.numberField.getText().toString().trim());
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
        	owner.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}
}
