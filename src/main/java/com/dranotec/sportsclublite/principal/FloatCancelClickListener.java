/*
 * Cancels the decimal input by posting message 32 to the owner's handler, the same code the back
 * key posts in FloatInputDialog.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Escucha para el botón Cancelar
 */
final class FloatCancelClickListener implements View.OnClickListener {
    
    final FloatInputDialog dialog;
    final DialogoEntradaFlotante owner;

    FloatCancelClickListener(FloatInputDialog dialog, DialogoEntradaFlotante owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		owner.handler.sendEmptyMessage(32);
	}
}
