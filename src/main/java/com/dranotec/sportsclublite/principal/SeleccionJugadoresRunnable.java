/*
 * Background task that rebuilds the selection screen's data with prepareData, passing the two
 * flags. It then dismisses the wait dialog and posts message 301.
 */
package com.dranotec.sportsclublite.principal;

final class SeleccionJugadoresRunnable implements Runnable {

    final DialogoSeleccionJugadores dialogo;
    final boolean clasificarTrasBorrado;
    final boolean clasificarTrasPartido;

    SeleccionJugadoresRunnable(DialogoSeleccionJugadores dialogo,
            boolean clasificarTrasPartido, boolean clasificarTrasBorrado) {
        this.dialogo = dialogo;
        this.clasificarTrasPartido = clasificarTrasPartido;
        this.clasificarTrasBorrado = clasificarTrasBorrado;
    }

    @Override
    public final void run() {
        dialogo.prepareData(clasificarTrasPartido, clasificarTrasBorrado);
        dialogo.progressDialog.dismiss();
        dialogo.handler.sendEmptyMessage(301);
    }
}
