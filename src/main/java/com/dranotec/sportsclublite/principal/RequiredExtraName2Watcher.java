/*
 * This watcher shows a required-field error on the second extra-name input of
 * DialogoEdicionControl while its trimmed text is empty, and clears the error otherwise. The check
 * runs on every text change.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class RequiredExtraName2Watcher implements TextWatcher {
    final DialogoEdicionControl control;

    RequiredExtraName2Watcher(final DialogoEdicionControl control) {
        this.control = control;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /** Marca el campo como obligatorio mientras este vacio. */
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The watcher reads the field itself and trims it, so a name of only spaces such as "  "
        // still counts as empty. This field is saved as nombreExtra2 by ControlEditHandler.
        if (control.extraNameInputs[1].getText().toString().trim().equals("")) {
            control.extraNameInputs[1].setError(control.getString(com.dranotec.sportsclublite.R.string.frase_shouldwritesomething));
        }
        else {
            control.extraNameInputs[1].setError(null);
        }
    }
}
