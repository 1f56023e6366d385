/*
 * Click handler that posts message 52 to the handler reached through dialog.owner and does nothing
 * else itself, so what the click does depends on how that handler treats 52.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class CancelResultClickListener implements View.OnClickListener {
    final ResultadoSinMarcadorDialog          dialog;
    final DialogoAnotarResultadoSinMarcador   activity;

    CancelResultClickListener(final ResultadoSinMarcadorDialog dialog, final DialogoAnotarResultadoSinMarcador activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        dialog.owner.handler.sendEmptyMessage(52);
    }
}
