/*
 * Behaves exactly like MensajeSoloLiteClickListener. A click only shows the onlyLite toast with
 * icon2 on the DialogoSeleccionJugadores screen, and nothing else changes.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class MensajeSoloLiteOtroClickListener implements View.OnClickListener {

    final DialogoSeleccionJugadores dialogo;

    MensajeSoloLiteOtroClickListener(final DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(View v) {
        GlobalFunctions.showCustomToast(dialogo,
                dialogo.getString(R.string.onlyLite), R.drawable.icon2);
    }
}
