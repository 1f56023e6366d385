package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Ignores the clicked view and just posts message 34 to the parent's handler.
 */
final class CategoryCancelClickListener implements View.OnClickListener {
    
    final DialogoCategoria state;
    final DialogoEntradaCategoria owner;

    CategoryCancelClickListener(DialogoCategoria state, DialogoEntradaCategoria owner) {
        this.state = state;
        this.owner = owner;
    }
	
	@Override
	public final void onClick(View v) {
		state.padre.handler.sendEmptyMessage(34);
	}
}
