/*
 * Checks the category name each time its text changes and sets or clears an error on campoNombre.
 * It does not block input or saving by itself.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

/**
 * Marks the name field while typing if it is empty or already present in padre.names, other than
 * as the edited category's own old name.
 */
final class NombreCategoriaWatcher
  implements TextWatcher
{
  final DialogoCategoria dialogo;
  final DialogoEntradaCategoria categoria;

  NombreCategoriaWatcher(DialogoCategoria dialogoCategoria, DialogoEntradaCategoria entradaCategoria)
  {
    this.dialogo = dialogoCategoria;
    this.categoria = entradaCategoria;
  }

  public final void afterTextChanged(Editable editable) {  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    // The field is read and trimmed, so "  " counts as empty and " A " matches an existing "A".
    String nombre = this.dialogo.campoNombre.getText().toString().trim();
    if (nombre.length() == 0) {
      this.dialogo.campoNombre.setError(this.dialogo.padre.getString(R.string.frase_shouldwritename));
    }
    else if (this.dialogo.padre.names.contains(nombre) && (this.dialogo.codigo == -1
        || !nombre.equals(this.dialogo.padre.names.get(this.dialogo.padre.codes.indexOf(this.dialogo.codigo))))) {
      // Reached when the name exists and either codigo is -1 or the name differs from the one
      // stored at codigo's index. Renaming to another category's name is one example.
      this.dialogo.campoNombre.setError(this.dialogo.padre.getString(R.string.frase_nameexists));
    }
    else this.dialogo.campoNombre.setError(null);
  }
}
