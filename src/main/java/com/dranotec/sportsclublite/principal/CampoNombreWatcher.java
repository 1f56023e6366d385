/*
 * Marks the dialog's text field with errorHint while its trimmed text is empty, and clears that
 * mark once it has visible characters.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class CampoNombreWatcher implements TextWatcher {
    final TextInputDialog dialog;
    final DialogoEntradaTexto owner;

    CampoNombreWatcher(TextInputDialog dialog, DialogoEntradaTexto owner) {
        this.dialog = dialog;
        this.owner = owner;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the whole field, not the changed span; for example, typing three spaces still
        // leaves the error set.
        if (dialog.textField.getText().toString().trim().length() == 0) {
            dialog.textField.setError(dialog.errorHint);
        } else {
            dialog.textField.setError(null);
        }
    }
    @Override
    public final void afterTextChanged(Editable s) {}
}
