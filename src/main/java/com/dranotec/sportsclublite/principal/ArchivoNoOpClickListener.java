package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class ArchivoNoOpClickListener implements DialogInterface.OnClickListener {

    final DialogoAbrirArchivo archivo;

    ArchivoNoOpClickListener(DialogoAbrirArchivo archivo) {
        this.archivo = archivo;
    }

    /**
     * Does nothing. The dialog button gets no action beyond its default behaviour.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
    }
}
