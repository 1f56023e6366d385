/*
 * This watcher shows a required-field error on the fifth extra-name input of DialogoEdicionControl
 * while its trimmed text is empty, and clears the error otherwise. The check runs on every text
 * change.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class RequiredExtraName5Watcher implements TextWatcher {
    final DialogoEdicionControl control;

    RequiredExtraName5Watcher(final DialogoEdicionControl control) {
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
        // still counts as empty. This field is saved as nombreExtra5 by ControlEditHandler.
        if (control.extraNameInputs[4].getText().toString().trim().equals("")) {
            control.extraNameInputs[4].setError(control.getString(com.dranotec.sportsclublite.R.string.frase_shouldwritesomething));
        }
        else {
            control.extraNameInputs[4].setError(null);
        }
    }
}
