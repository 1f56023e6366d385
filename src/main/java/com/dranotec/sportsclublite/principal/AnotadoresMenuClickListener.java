/*
 * Opens the scoring dialog's options menu whenever the view it is attached to is clicked.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AnotadoresMenuClickListener implements View.OnClickListener {
    final DialogoEntradaAnotadores dialogo;

    AnotadoresMenuClickListener(DialogoEntradaAnotadores dialog) {
        dialogo = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialogo.openOptionsMenu();
    }
}
