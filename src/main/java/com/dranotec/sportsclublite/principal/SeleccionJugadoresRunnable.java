package com.dranotec.sportsclublite.principal;

/**
 * Worker-thread job. It prepares the player data and closes the progress dialog, then posts
 * message 301 to the dialog's handler.
 */
final class SeleccionJugadoresRunnable implements Runnable {

    final DialogoSeleccionJugadores dialogo;
    final boolean recargar;
    final boolean aplicarCambios;

    SeleccionJugadoresRunnable(DialogoSeleccionJugadores dialogo,
            boolean aplicarCambios, boolean recargar) {
        this.dialogo = dialogo;
        this.aplicarCambios = aplicarCambios;
        this.recargar = recargar;
    }

    @Override
    public final void run() {
        dialogo.prepareData(aplicarCambios, recargar);
        dialogo.progressDialog.dismiss();
        // This is posted only after the data is prepared and the dialog is dismissed.
        dialogo.handler.sendEmptyMessage(301);
    }
}
