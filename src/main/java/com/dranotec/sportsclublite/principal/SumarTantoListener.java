/*
 * Runs the plus button of a scorer cell, the mirror of RestarTantoListener. It raises the
 * adapter's shared tantos entry, rewrites the cell text found in vista, and raises and shows the
 * team total on the dialog.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Adds one point to a player and to puntos1 (equipo 0) or puntos2 (equipo 1). There is no upper
 * bound; any other equipo changes only the cell.
 */
final class SumarTantoListener implements View.OnClickListener {
    final AdaptadorCuadricula adaptador;
    final int indice;
    final View vista;

    SumarTantoListener(AdaptadorCuadricula adapter, int indice, View vista) {
        this.adaptador = adapter;
        this.indice = indice;
        this.vista = vista;
    }

    @Override
    public final void onClick(View v) {
        try {
            // tantos is the adapter's own array, so later getView calls redraw the new count.
            this.adaptador.tantos[this.indice]++;
            ((TextView) this.vista.findViewById(R.id.tvTantos001)).setText("" + this.adaptador.tantos[this.indice]);
            if (this.adaptador.equipo == 0) {
                this.adaptador.dialogo.puntos1++;
                this.adaptador.dialogo.tanteo1.setText("" + this.adaptador.dialogo.puntos1);
            } else if (this.adaptador.equipo == 1) {
                this.adaptador.dialogo.puntos2++;
                this.adaptador.dialogo.tanteo2.setText("" + this.adaptador.dialogo.puntos2);
            }
        } catch (Exception e) {
            // Any failure is only logged under "SumarTanto", and the click then has no further
            // effect.
            GlobalFunctions.logError(this.adaptador.dialogo, "SumarTanto", e.getMessage());
        }
    }
}
