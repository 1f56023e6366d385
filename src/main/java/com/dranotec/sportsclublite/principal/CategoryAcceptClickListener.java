package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Checks name first, then description. The first failing check sets its error, takes focus and
 * stops; the confirmation is shown only when all pass.
 */
final class CategoryAcceptClickListener implements View.OnClickListener {
    
    final DialogoCategoria state;
    final DialogoEntradaCategoria owner;

    CategoryAcceptClickListener(DialogoCategoria state, DialogoEntradaCategoria owner) {
        this.state = state;
        this.owner = owner;
    }
	
	/**
	 * Escucha para el botón Aceptar
	 */
	@Override
	public final void onClick(View v) {
		try {
			String nombre = state.campoNombre.getText().toString().trim();
			String descripcion = state.campoDescripcion.getText().toString().trim();
			// codigo -1 means a new category, so there is no old value to exempt. Otherwise the
			// old name and description sit at codigo's index in the parallel codes, names and
			// descriptions lists.
			String nombreAntiguo = (state.codigo == -1)?"":(String) state.padre.names.get(state.padre.codes.indexOf(state.codigo));
			String descripcionAntigua = (state.codigo == -1)?"":(String) state.padre.descriptions.get(state.padre.codes.indexOf(state.codigo));
			// Validando que se ingresó texto en "Nombre"
			if (nombre.length() == 0) {
				state.campoNombre.setError(state.padre.getString(R.string.frase_shouldwritename));
				state.campoNombre.requestFocus();
			} else if (state.padre.names.contains(nombre) && !nombre.equals(nombreAntiguo)) {
				state.campoNombre.setError(state.padre.getString(R.string.frase_nameexists));
				state.campoNombre.requestFocus();
			} else if (descripcion.length() == 0) {
				state.campoDescripcion.setError(state.padre.getString(R.string.frase_shouldwritesomething));
				state.campoDescripcion.requestFocus();
			} else if (state.padre.descriptions.contains(descripcion) && !descripcion.equals(descripcionAntigua)) {
				state.campoDescripcion.setError(state.padre.getString(R.string.frase_descriptionexists));
				state.campoDescripcion.requestFocus();
			} else {
				// Desplegar el cuadro de confirmación
				if (state.modo == 0) {
					String pregunta = (state.tipo.equals("nivel"))?state.padre.getString(R.string.question_newlevel):state.padre.getString(R.string.question_newposition);
					GlobalFunctions.showTwoButtonDialog(state.padre, pregunta, state.padre.getString(R.string.button_create), state.padre.getString(R.string.button_cancel), state.manejador, 41, 43);
				} else {
					String pregunta = (state.tipo.equals("nivel"))?state.padre.getString(R.string.question_modifylevel):state.padre.getString(R.string.question_modifyposition);
					GlobalFunctions.showTwoButtonDialog(state.padre, pregunta, state.padre.getString(R.string.button_create), state.padre.getString(R.string.button_cancel), state.manejador, 42, 43);
				}
			}
		} catch (Exception ex) {
			// Any exception is only logged, and the form stays open.
			GlobalFunctions.logError(state.padre, "ClickAceptar", ex.getMessage());
		}
	}
}
