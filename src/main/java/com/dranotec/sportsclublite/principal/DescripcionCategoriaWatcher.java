package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

/**
 * Validates the description live on each keystroke. It only sets or clears the field's error and
 * never blocks typing.
 */
final class DescripcionCategoriaWatcher implements TextWatcher {
    
    final DialogoCategoria state;
    final DialogoEntradaCategoria owner;

    DescripcionCategoriaWatcher(DialogoCategoria state, DialogoEntradaCategoria owner) {
        this.state = state;
        this.owner = owner;
    }
	
	/**
	 * Escucha para los cambios de texto en el campo Descripción
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself, trimmed, rather than s, so "  abc " is compared as "abc" against
		// the existing descriptions.
		String descripcion = state.campoDescripcion.getText().toString().trim();
		if (descripcion.length() == 0) {
			state.campoDescripcion.setError(state.padre.getString(R.string.frase_shouldwritesomething));
		} else if (state.padre.descriptions.contains(descripcion) && (state.codigo == -1
				|| !descripcion.equals(state.padre.descriptions.get(state.padre.codes.indexOf(state.codigo))))) {
			state.campoDescripcion.setError(state.padre.getString(R.string.frase_descriptionexists));
		} else {
			state.campoDescripcion.setError(null);
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public final void afterTextChanged(Editable s) {}
}
