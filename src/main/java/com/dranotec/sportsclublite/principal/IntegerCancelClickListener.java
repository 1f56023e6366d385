/*
 * Cancels the integer input by posting message 32 to the owner's handler, the same code the back
 * key posts in IntegerInputDialog.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Escucha para el botón Cancelar
 */
final class IntegerCancelClickListener implements View.OnClickListener {
    
    final IntegerInputDialog dialog;
    final DialogoEntradaEntero owner;

    IntegerCancelClickListener(IntegerInputDialog dialog, DialogoEntradaEntero owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		owner.handler.sendEmptyMessage(32);
	}
}
