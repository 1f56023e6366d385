/*
 * Accept-button listener for the help dialog. It posts message 31 to the help activity's handler,
 * which closes the screen and returns the checkbox state.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AyudaAceptarClickListener implements View.OnClickListener {

    final AyudaTextoDialog dialogo;
    final AyudaGenericaCheck ayuda;

    AyudaAceptarClickListener(final AyudaTextoDialog dialogo, AyudaGenericaCheck ayuda) {
        this.dialogo = dialogo;
        this.ayuda = ayuda;
    }

    @Override
    public final void onClick(final View v) {
        dialogo.ayuda.handler.sendEmptyMessage(31);
    }
}
