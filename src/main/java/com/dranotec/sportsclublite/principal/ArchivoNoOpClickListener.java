/*
 * Dialog button listener that ignores the click. It keeps a reference to DialogoAbrirArchivo but
 * never uses it.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class ArchivoNoOpClickListener implements DialogInterface.OnClickListener {

    final DialogoAbrirArchivo dialogo;

    ArchivoNoOpClickListener(DialogoAbrirArchivo dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
    }
}
