/*
 * Swaps the author spinner's list when the type changes. This keeps the positions read by the save
 * handler and AuthorCuotaCheckListener indexing the matching code array.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

final class AuthorListSwitchListener implements AdapterView.OnItemSelectedListener {
    private final AnotacionFormulario dialog;

    AuthorListSwitchListener(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Setting an adapter returns the author selection to its first entry, the -1 code.
        switch (position) {
            case 0:
                dialog.spinnerAutor.setAdapter(dialog.allArrayAdapter);
                break;
            case 1:
                dialog.spinnerAutor.setAdapter(dialog.clubArrayAdapter);
                break;
            case 2:
                dialog.spinnerAutor.setAdapter(dialog.memberArrayAdapter);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
