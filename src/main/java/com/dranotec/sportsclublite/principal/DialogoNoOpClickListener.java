/*
 * Dialog button listener that ignores the click; it holds the Principal activity but does not use
 * it.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class DialogoNoOpClickListener implements DialogInterface.OnClickListener {

    final Principal actividad;

    DialogoNoOpClickListener(Principal actividad) { this.actividad = actividad; }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
    }
}
