/*
 * Shows the previous draw again. When the club manager counts more than one team player, it posts
 * message 90, the same message sent after a new draw. Otherwise it shows the
 * frase_noExisteSorteoPrevio toast.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class SorteoPrevioClickListener implements View.OnClickListener {

    final DialogoSeleccionJugadores dialogo;

    SorteoPrevioClickListener(final DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(final View v) {
        // Zero or one team player counts as no previous draw.
        if (dialogo.clubManager.countTeamPlayers() > 1) {
            dialogo.handler.sendEmptyMessage(90);
        } else {
            GlobalFunctions.showCustomToast(dialogo,
                    dialogo.getString(R.string.frase_noExisteSorteoPrevio),
                    R.drawable.icon2);
        }
    }
}
