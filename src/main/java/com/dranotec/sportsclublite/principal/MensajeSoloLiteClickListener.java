/*
 * Click handler for a DialogoSeleccionJugadores button. It does nothing but show a custom toast
 * with the onlyLite text and icon2, and no screen state changes.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class MensajeSoloLiteClickListener implements View.OnClickListener {

    final DialogoSeleccionJugadores dialogo;

    MensajeSoloLiteClickListener(final DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(final View v) {
        GlobalFunctions.showCustomToast(dialogo,
                dialogo.getString(R.string.onlyLite), R.drawable.icon2);
    }
}
