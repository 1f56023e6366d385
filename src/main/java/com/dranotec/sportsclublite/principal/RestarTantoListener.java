/*
 * Runs the minus button of a scorer cell: it takes one point from the player's shared tantos
 * entry, updates the cell text, and lowers and shows the team total on the dialog.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class RestarTantoListener implements View.OnClickListener {
    final AdaptadorCuadricula adaptador;
    final int indice;
    final View vista;

    RestarTantoListener(AdaptadorCuadricula adapter, int indice, View vista) {
        this.adaptador = adapter;
        this.indice = indice;
        this.vista = vista;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A player's points never go below zero, and at zero the click changes nothing,
            // neither the cell nor the total.
            if (this.adaptador.tantos[this.indice] > 0) {
                this.adaptador.tantos[this.indice]--;
                ((TextView) this.vista.findViewById(R.id.tvTantos001)).setText("" + this.adaptador.tantos[this.indice]);
                // equipo 0 changes puntos1 and tanteo1, and 1 changes puntos2 and tanteo2. Any
                // other value changes only the cell.
                if (this.adaptador.equipo == 0) {
                    this.adaptador.dialogo.puntos1--;
                    this.adaptador.dialogo.tanteo1.setText("" + this.adaptador.dialogo.puntos1);
                } else if (this.adaptador.equipo == 1) {
                    this.adaptador.dialogo.puntos2--;
                    this.adaptador.dialogo.tanteo2.setText("" + this.adaptador.dialogo.puntos2);
                }
            }
        } catch (Exception e) {
            GlobalFunctions.logError(this.adaptador.dialogo, "RestarTanto", e.getMessage());
        }
    }
}
