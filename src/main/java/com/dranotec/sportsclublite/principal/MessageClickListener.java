package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Button listener with no state of its own. It only posts message 52 to the owner's handler.
 */
final class MessageClickListener implements View.OnClickListener {
    final ResultadoSinMarcadorDialog          views;
    final DialogoAnotarResultadoSinMarcador   dialog;

    MessageClickListener(final ResultadoSinMarcadorDialog v, final DialogoAnotarResultadoSinMarcador d) {
        views = v;
        dialog = d;
    }

    @Override
    public final void onClick(final View view) {
        views.owner.handler.sendEmptyMessage(52);
    }
}
