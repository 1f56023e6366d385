package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class CuotaCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final AnotacionFormulario dialog;

    CuotaCheckedChangeListener(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking copies the fee into the field and locks it. That setText also runs
        // FormularioAmountTextWatcher. Unchecking unlocks the field but keeps the fee text.
        if (isChecked) {
            dialog.cantidadEdit.setText("" + dialog.cuotaMiembro);
            dialog.cantidadEdit.setEnabled(false);
        } else {
            dialog.cantidadEdit.setEnabled(true);
        }
    }
}
