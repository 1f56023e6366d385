package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Steps the amount down by 0.5 on each click of the minus button, stopping at owner.minValue.
 */
final class MinusClickListener implements View.OnClickListener {

    private final AnotacionFormulario dialog;

    MinusClickListener(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The field is disabled while the fee box is checked, so the fee amount is left alone.
            if (dialog.cantidadEdit.isEnabled()) {
                // Empty or non-numeric text throws and is only logged. For example, "3.0" becomes
                // 2.5, while "0.25" with minValue 0 is clamped to 0.0 with an error.
                float num = Float.parseFloat(dialog.cantidadEdit.getText().toString()) - 0.5f;
                if (num < dialog.owner.minValue) {
                    dialog.cantidadEdit.setError(dialog.activity.getString(R.string.frase_valuemustbehigher) + " " + dialog.owner.minValue);
                    num = dialog.owner.minValue;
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
            GlobalFunctions.logError(dialog.owner, "BotonMenos", ex.getMessage());
        }
    }
}
