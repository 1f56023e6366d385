/*
 * Posts code 32 to the text dialog owner's handler on every click, with no check on the field's
 * contents.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class BotonCancelarListener implements View.OnClickListener {
    final TextInputDialog dialog;
    final DialogoEntradaTexto owner;

    BotonCancelarListener(TextInputDialog dialog, DialogoEntradaTexto owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        dialog.owner.handler.sendEmptyMessage(32);
    }
}
