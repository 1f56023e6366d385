/*
 * Cancel only sends message 32 to the owner's handler, the same message AnotacionFormulario sends
 * for the back key.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final AnotacionFormulario dialog;

    CancelClickListener(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.owner.handler.sendEmptyMessage(32);

    }
}
