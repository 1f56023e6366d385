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
        // Shows e.g. "A 3-2 B" followed by the save question. Save posts 33 to dialogo.handler;
        // continue posts 31.
        GlobalFunctions.showTwoButtonDialog(dialogo, dialogo.team1Label + " " + dialogo.score1 + "-" + dialogo.score2 + " " + dialogo.team2Label + "\n" + dialogo.getString(R.string.question_saveResult), dialogo.getString(R.string.button_save), dialogo.getString(R.string.button_continue), dialogo.handler, 33, 31);
    }
}
