package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Steps the amount up by 0.5 on each click of the plus button, stopping at owner.maxValue.
 */
final class PlusClickListener implements View.OnClickListener {

    private final AnotacionFormulario dialog;

    PlusClickListener(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The field is disabled while the fee box is checked, so the fee amount is left alone.
            if (dialog.cantidadEdit.isEnabled()) {
                // Empty or non-numeric text throws and is only logged. For example, "2.0" becomes
                // 2.5, while "3.0" with maxValue 3 is clamped back to 3.0 with an error.
                float num = Float.parseFloat(dialog.cantidadEdit.getText().toString()) + 0.5f;
                if (num > dialog.owner.maxValue) {
                    dialog.cantidadEdit.setError(dialog.activity.getString(R.string.frase_valuemustbelower) + " " + dialog.owner.maxValue);
                    num = dialog.owner.maxValue;
                } else {
                    dialog.cantidadEdit.setError(null);
                }
                    // lastText is set before setText, so FormularioAmountTextWatcher sees equal text and
                    // skips its checks.
                    dialog.owner.lastText = String.valueOf(num);
                    dialog.cantidadEdit.setText(dialog.owner.lastText);
                    // Puts the cursor after the new text.
                    dialog.cantidadEdit.setSelection(dialog.owner.lastText.length());
                }
        } catch (Exception ex) {
            GlobalFunctions.logError(dialog.owner, "BotonMas", ex.getMessage());
        }
    }
}
