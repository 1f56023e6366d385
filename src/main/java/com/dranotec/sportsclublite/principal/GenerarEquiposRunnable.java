/*
 * Worker started by GenerarEquiposClickListener. It draws teams with the current draw type,
 * dismisses the wait dialog that listener showed, then posts message 90.
 */
package com.dranotec.sportsclublite.principal;

import android.os.Looper;

final class GenerarEquiposRunnable implements Runnable {

    final GenerarEquiposClickListener origen;

    GenerarEquiposRunnable(GenerarEquiposClickListener origen) {
        this.origen = origen;
    }

    @Override
    public final void run() {
        Looper.prepare();
        origen.dialogo.clubManager
                .drawTeams(origen.dialogo.clubManager.getDrawType());
        origen.dialogo.progressDialog.dismiss();
        origen.dialogo.handler.sendEmptyMessage(90);
    }
}
