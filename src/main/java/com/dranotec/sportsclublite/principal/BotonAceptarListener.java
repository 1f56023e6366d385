package com.dranotec.sportsclublite.principal;

import android.view.View;

final class BotonAceptarListener implements View.OnClickListener {
    final TextInputDialog dialog;
    final DialogoEntradaTexto owner;

    BotonAceptarListener(TextInputDialog dialog, DialogoEntradaTexto owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Sends 31 when the trimmed text is non-empty, or whenever allowEmpty is set, whatever the
        // text.
        if (dialog.textField.getText().toString().trim().length() > 0 || dialog.allowEmpty) dialog.owner.handler.sendEmptyMessage(31);
    }
}
