/*
 * Background task that redraws the teams with the current draw type, then dismisses the wait
 * dialog and posts message 90 to the screen's handler.
 */
package com.dranotec.sportsclublite.principal;

import android.os.Looper;

final class ActualizarSorteoRunnable implements Runnable {

    final DialogoSeleccionJugadores dialogo;

    ActualizarSorteoRunnable(DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void run() {
        // Gives this worker thread a Looper, so code run during the draw can create a Handler on
        // it.
        Looper.prepare();
        dialogo.clubManager.drawTeams(dialogo.clubManager.getDrawType());
        dialogo.progressDialog.dismiss();
        dialogo.handler.sendEmptyMessage(90);
    }
}
