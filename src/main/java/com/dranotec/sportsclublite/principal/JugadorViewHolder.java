package com.dranotec.sportsclublite.principal;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one player_grid_row_new (or _new2) cell and is stored as that row's tag.
 * foto stays null with player_grid_row_new2, which has no photo.
 */
final class JugadorViewHolder {

    //region Fields
    final JugadoresAdapter adaptador;
    public TextView nombre;
    public TextView posicion;
    public TextView nivel;
    public ImageView iconoMiembro;
    public ImageView iconoDinero;
    public ImageView iconoEstadisticas;
    public ImageView iconoRatio;
    public ImageView foto;
    //endregion

    //region Constructor
    JugadorViewHolder(JugadoresAdapter adaptador) {
        this.adaptador = adaptador;
    }
    //endregion
}
