/*
 * Checks the amount field on every change against owner.lastText, a value shared with the plus and
 * minus listeners, and runs only when the trimmed text differs from it. Out-of-range values are
 * replaced in the field, and zero is flagged unless owner.allowZero is set. In-range values with
 * more than two decimals are rewritten rounded.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Validates the amount while it is typed, clamps it to the owner's minValue..maxValue and trims it
 * to two decimals. The last handled text is kept in owner.lastText.
 */
final class FormularioAmountTextWatcher implements TextWatcher {
    private final AnotacionFormulario dialog;

    FormularioAmountTextWatcher(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        try {
            // The setText calls below fire this method again with text equal to lastText, and
            // this check makes that nested call return at once.
            if (!text.toString().trim().equals(dialog.owner.lastText)) {
                dialog.owner.lastText = text.toString().trim();
                // Empty text only shows an error; nothing is parsed and the field stays empty.
                if (dialog.owner.lastText == null || dialog.owner.lastText.equals("")) {
                    dialog.cantidadEdit.setError(dialog.activity.getString(R.string.frase_shouldwritesomething));
                } else {
                    // Text such as "-" or "." throws here and is only logged. lastText already
                    // holds it, so the same text is not checked again.
                    float num = Float.parseFloat(dialog.owner.lastText);
                    // For example, with maxValue 100, typing 150 sets the error and replaces the
                    // text with "100.0", the float's string form.
                    if (num > dialog.owner.maxValue) {
                        dialog.cantidadEdit.setError(dialog.activity.getString(R.string.frase_valuemustbelower) + " " + dialog.owner.maxValue);
                        num = dialog.owner.maxValue;
                        dialog.owner.lastText = String.valueOf(num);
                        dialog.cantidadEdit.setText(dialog.owner.lastText);
                        dialog.cantidadEdit.setSelection(dialog.owner.lastText.length());
                    } else if (num < dialog.owner.minValue) {
                        dialog.cantidadEdit.setError(dialog.activity.getString(R.string.frase_valuemustbehigher) + " " + dialog.owner.minValue);
                        num = dialog.owner.minValue;
                        dialog.owner.lastText = String.valueOf(num);
                        dialog.cantidadEdit.setText(dialog.owner.lastText);
                        dialog.cantidadEdit.setSelection(dialog.owner.lastText.length());
                    } else if (dialog.owner.allowZero || num != 0) {
                        dialog.cantidadEdit.setError(null);
                        if (text != null && !text.toString().equals("")) {
                            // Splits on a literal dot, so "3.456" has three decimals and is
                            // replaced by the text of GlobalFunctions.roundTwoDecimals of that
                            // value. Two or fewer decimals are left as typed.
                            if (text.toString().split("\\.").length > 1) {
                                if (text.toString().split("\\.")[1].length() > 2) {
                                    String s = String.valueOf(GlobalFunctions.roundTwoDecimals(num));
                                    // Skipping equal text avoids a setText that would change
                                    // nothing.
                                    if (!dialog.owner.lastText.equals(s)) {
                                        dialog.owner.lastText = s;
                                        dialog.cantidadEdit.setText(dialog.owner.lastText);
                                        dialog.cantidadEdit.setSelection(dialog.owner.lastText.length());
                                    }
                                }
                            }
                        }
                    } else {
                        dialog.cantidadEdit.setError(dialog.activity.getString(R.string.frase_zeronotallowed));
                        dialog.cantidadEdit.setSelection(dialog.owner.lastText.length());
                    }
                }
            }
        } catch (Exception ex) {
            GlobalFunctions.logError(dialog.owner, "EdicionTexto", ex.getMessage());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
