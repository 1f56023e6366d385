/*
 * Forwards a click to Principal's handler as message 30, which PrincipalHandler answers by
 * starting DialogoSeleccionBD for a result.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AbrirSeleccionBDClickListener implements View.OnClickListener {

    final Principal actividad;

    AbrirSeleccionBDClickListener(Principal actividad) { this.actividad = actividad; }

    @Override
    public final void onClick(final View v) {
        actividad.handler.sendEmptyMessage(30);
    }
}
