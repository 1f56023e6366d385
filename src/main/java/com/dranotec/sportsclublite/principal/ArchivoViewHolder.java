/*
 * Holds the name, type and content TextViews of one file row; ArchivoAdapter fills them and stores
 * the holder as the row's tag.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.TextView;

final class ArchivoViewHolder {

    //region Fields
    final ArchivoAdapter adaptador;
    public TextView nombre;
    public TextView tipo;
    public TextView contenido;
    //endregion

    //region Constructor
    ArchivoViewHolder(ArchivoAdapter adaptador) {
        this.adaptador = adaptador;
    }
    //endregion
}
