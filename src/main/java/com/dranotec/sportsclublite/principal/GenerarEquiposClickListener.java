/*
 * Click handler for team generation. When enough players are selected for the requested number of
 * teams, it shows a wait dialog. It then runs the draw on a background thread through
 * GenerarEquiposRunnable, which dismisses that dialog and posts message 90.
 */
package com.dranotec.sportsclublite.principal;

import android.app.ProgressDialog;
import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class GenerarEquiposClickListener implements View.OnClickListener {

    final DialogoSeleccionJugadores dialogo;

    GenerarEquiposClickListener(DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(View v) {
        // Needs at least one selected player per team; for example, 3 selected players for 4 teams
        // shows the no-draw toast.
        if (dialogo.clubManager.countSelectedPlayers()
                >= dialogo.clubManager.getNumberOfTeamsToDraw()) {
            // Draw type 4 skips the draw and posts message 44 instead.
            if (dialogo.clubManager.getDrawType() != 4) {
                // progressDialog is stored on the activity before the thread starts, because the
                // runnable dismisses it through that field.
                dialogo.progressDialog = ProgressDialog.show(dialogo,
                        dialogo.getString(R.string.wait_header1),
                        dialogo.getString(R.string.wait_messageGeneratingTeams));
                new Thread(new GenerarEquiposRunnable(this)).start();
            } else {
                dialogo.handler.sendEmptyMessage(44);
            }
        } else {
            GlobalFunctions.showCustomToast(dialogo,
                    dialogo.getString(R.string.frase_noRaffle), R.drawable.icon2);
        }
    }
}
