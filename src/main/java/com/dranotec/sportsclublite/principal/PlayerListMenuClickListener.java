/*
 * Opens the player selection activity's options menu on click, so this button reaches the same
 * menu items as the menu key.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class PlayerListMenuClickListener implements View.OnClickListener {

    final DialogoSeleccionJugadores dialogo;

    PlayerListMenuClickListener(DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(View v) {
        dialogo.openOptionsMenu();
    }
}
