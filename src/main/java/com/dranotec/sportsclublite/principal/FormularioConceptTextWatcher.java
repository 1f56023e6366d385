/*
 * Flags the concept field while it is typed: if the owner does not allow empty text and the
 * field's trimmed text is empty, an error is set on editTextConcepto, and otherwise the error is
 * cleared. The field is read directly rather than the event text, and the before and after
 * callbacks do nothing.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class FormularioConceptTextWatcher implements TextWatcher {
    private final AnotacionFormulario dialog;

    FormularioConceptTextWatcher(AnotacionFormulario dialog, DialogoEntradaAnotacionCompleta owner) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Whitespace alone counts as empty. The error only marks the field; AnnotationSaveHandler
        // still stores an empty concept.
        if (!dialog.owner.allowEmptyText && dialog.editTextConcepto.getText().toString().trim().length() == 0) {
            dialog.editTextConcepto.setError("Debes escribir algo");
        } else {
            dialog.editTextConcepto.setError(null);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
