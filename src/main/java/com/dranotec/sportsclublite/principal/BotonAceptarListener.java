package com.dranotec.sportsclublite.principal;

import android.view.View;

final class BotonAceptarListener implements View.OnClickListener {
    final TextInputDialog dialog;
    final DialogoEntradaTexto owner;

    BotonAceptarListener(TextInputDialog input, DialogoEntradaTexto iphonedialogo) {
        dialog = input;
        owner = iphonedialogo;
    }

    @Override
    public final void onClick(View v) {
        // Sends 31 when the trimmed text is non-empty, or whenever required is set, whatever the
        // text.
        if (dialog.textField.getText().toString().trim().length() > 0 || dialog.required) dialog.owner.handler.sendEmptyMessage(31);
    }
}
