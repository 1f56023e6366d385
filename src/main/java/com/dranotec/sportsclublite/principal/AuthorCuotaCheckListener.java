/*
 * Enables or clears the fee box when the author changes. It reads the selected author's code from
 * the array that matches the current type.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

final class AuthorCuotaCheckListener implements AdapterView.OnItemSelectedListener {
    private final AnotacionFormulario dialog;

    AuthorCuotaCheckListener(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (dialog.spinnerTipo.getSelectedItemPosition()) {
            case 0:
                // For income, a -1 code (the CLUB entry) cannot take the fee. For expense,
                // clubCodes holds only -1, so the box is always cleared and disabled there.
                // Unchecking a checked box also re-enables the amount field through
                // CuotaCheckedChangeListener.
                if (dialog.allCodes[dialog.spinnerAutor.getSelectedItemPosition()] == -1) {
                    dialog.checkCuota.setChecked(false);
                    dialog.checkCuota.setEnabled(false);
                } else {
                    dialog.checkCuota.setEnabled(true);
                }
                break;
            case 1:
                if (dialog.clubCodes[dialog.spinnerAutor.getSelectedItemPosition()] == -1) {
                    dialog.checkCuota.setChecked(false);
                    dialog.checkCuota.setEnabled(false);
                } else {
                    dialog.checkCuota.setEnabled(true);
                }

                break;
            case 2:
                // Debt enables the box for every entry, including MIEMBROS.
                dialog.checkCuota.setEnabled(true);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
