/*
 * Validates the name and description typed in a category dialog against the parent's lists of
 * names, descriptions and codes, then asks for confirmation in a two-button dialog whose answer
 * goes to the dialog's handler. owner is stored but never read here.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class CategoryAcceptClickListener implements View.OnClickListener {
    
    final DialogoCategoria dialogo;
    final DialogoEntradaCategoria owner;

    CategoryAcceptClickListener(DialogoCategoria dialogo, DialogoEntradaCategoria owner) {
        this.dialogo = dialogo;
        this.owner = owner;
    }
	
	/**
	 * Escucha para el botón Aceptar
	 */
	@Override
	public final void onClick(View v) {
		try {
			String nombre = dialogo.campoNombre.getText().toString().trim();
			String descripcion = dialogo.campoDescripcion.getText().toString().trim();
			// A codigo of -1 marks a new entry, so the old values are empty. Otherwise the entry's
			// position in codes indexes its stored name and description, which relies on the three
			// lists running in parallel.
			String nombreAntiguo = (dialogo.codigo == -1)?"":(String) dialogo.padre.names.get(dialogo.padre.codes.indexOf(dialogo.codigo));
			String descripcionAntigua = (dialogo.codigo == -1)?"":(String) dialogo.padre.descriptions.get(dialogo.padre.codes.indexOf(dialogo.codigo));
			// Validando que se ingresó texto en "Nombre"
			if (nombre.length() == 0) {
				dialogo.campoNombre.setError(dialogo.padre.getString(R.string.frase_shouldwritename));
				dialogo.campoNombre.requestFocus();
			} else if (dialogo.padre.names.contains(nombre) && !nombre.equals(nombreAntiguo)) {
				dialogo.campoNombre.setError(dialogo.padre.getString(R.string.frase_nameexists));
				dialogo.campoNombre.requestFocus();
			} else if (descripcion.length() == 0) {
				dialogo.campoDescripcion.setError(dialogo.padre.getString(R.string.frase_shouldwritesomething));
				dialogo.campoDescripcion.requestFocus();
			} else if (dialogo.padre.descriptions.contains(descripcion) && !descripcion.equals(descripcionAntigua)) {
				dialogo.campoDescripcion.setError(dialogo.padre.getString(R.string.frase_descriptionexists));
				dialogo.campoDescripcion.requestFocus();
			} else {
				// Desplegar el cuadro de confirmación
				if (dialogo.modo == 0) {
					// Mode 0 asks the create question and passes codes 41 and 43; any other mode
					// asks the modify question with 42 and 43. A tipo other than "nivel" gets the
					// position wording.
					String pregunta = (dialogo.tipo.equals("nivel"))?dialogo.padre.getString(R.string.question_newlevel):dialogo.padre.getString(R.string.question_newposition);
					GlobalFunctions.showTwoButtonDialog(dialogo.padre, pregunta, dialogo.padre.getString(R.string.button_create), dialogo.padre.getString(R.string.button_cancel), dialogo.manejador, 41, 43);
				} else {
					String pregunta = (dialogo.tipo.equals("nivel"))?dialogo.padre.getString(R.string.question_modifylevel):dialogo.padre.getString(R.string.question_modifyposition);
					GlobalFunctions.showTwoButtonDialog(dialogo.padre, pregunta, dialogo.padre.getString(R.string.button_create), dialogo.padre.getString(R.string.button_cancel), dialogo.manejador, 42, 43);
				}
			}
		} catch (Exception ex) {
			// Any failure is only logged, and the dialog stays open.
			GlobalFunctions.logError(dialogo.padre, "ClickAceptar", ex.getMessage());
		}
	}
}
