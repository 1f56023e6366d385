/*
 * Rechecks the description field on every keystroke and sets or clears its error, so problems show
 * before the accept button repeats the same checks.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class DescripcionCategoriaWatcher implements TextWatcher {
    
    final DialogoCategoria dialogo;
    final DialogoEntradaCategoria owner;

    DescripcionCategoriaWatcher(DialogoCategoria dialogo, DialogoEntradaCategoria owner) {
        this.dialogo = dialogo;
        this.owner = owner;
    }
	
	/**
	 * Escucha para los cambios de texto en el campo Descripción
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String descripcion = dialogo.campoDescripcion.getText().toString().trim();
		// A blank description is flagged first. A duplicate is flagged only for a new entry
		// (codigo -1) or when the text differs from the entry's own stored description.
		if (descripcion.length() == 0) {
			dialogo.campoDescripcion.setError(dialogo.padre.getString(R.string.frase_shouldwritesomething));
		} else if (dialogo.padre.descriptions.contains(descripcion) && (dialogo.codigo == -1
				|| !descripcion.equals(dialogo.padre.descriptions.get(dialogo.padre.codes.indexOf(dialogo.codigo))))) {
			dialogo.campoDescripcion.setError(dialogo.padre.getString(R.string.frase_descriptionexists));
		} else {
			// Passing null clears the error once the text passes both checks.
			dialogo.campoDescripcion.setError(null);
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void afterTextChanged(Editable s) {}
}
