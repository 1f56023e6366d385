/*
 * Holds the name and points views and the minus and plus buttons of one scorer cell, filled in by
 * AdaptadorCuadricula.getView.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.Button;
import android.widget.TextView;

final class AnotadorViewHolder {
    final AdaptadorCuadricula adaptador;

    public TextView nombre;
    public TextView tantos;
    public Button botonMenos;
    public Button botonMas;

    private AnotadorViewHolder(AdaptadorCuadricula adapter) {
        this.adaptador = adapter;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    AnotadorViewHolder(AdaptadorCuadricula adapter, byte b) {
        this(adapter);
    }

}
