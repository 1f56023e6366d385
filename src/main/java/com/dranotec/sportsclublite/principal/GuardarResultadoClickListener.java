/*
 * Asks whether to save the match when clicked, showing the team names and current totals from the
 * scoring dialog. The save answer leads AnotadoresHandler to store the result and then close.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class GuardarResultadoClickListener implements View.OnClickListener {
    final DialogoEntradaAnotadores dialogo;

    GuardarResultadoClickListener(DialogoEntradaAnotadores dialog) {
        dialogo = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Shows e.g. "A 3-2 B" followed by the save question. Save posts 33 to dialogo.manejador;
        // continue posts 31.
        GlobalFunctions.showTwoButtonDialog(dialogo, dialogo.nombreEquipo1 + " " + dialogo.puntos1 + "-" + dialogo.puntos2 + " " + dialogo.nombreEquipo2 + "\n" + dialogo.getString(R.string.question_saveResult), dialogo.getString(R.string.button_save), dialogo.getString(R.string.button_continue), dialogo.manejador, 33, 31);
    }
}
