/*
 * Handles the cancel button of the category dialog by posting message 34 to the parent's handler,
 * with no validation and no field reading.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class CategoryCancelClickListener implements View.OnClickListener {
    
    final DialogoCategoria dialogo;
    final DialogoEntradaCategoria owner;

    CategoryCancelClickListener(DialogoCategoria dialogo, DialogoEntradaCategoria owner) {
        this.dialogo = dialogo;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		dialogo.padre.handler.sendEmptyMessage(34);
	}
}
