package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Opens the options menu of the category list screen it was given, on every click.
 */
final class BotonMenuCategoriasListener implements View.OnClickListener {
	final DialogoListaCategorias categorias;

	BotonMenuCategoriasListener(DialogoListaCategorias listaCategorias) {
        categorias = listaCategorias;
    }

    @Override
	public final void onClick(View v) {
        categorias.openOptionsMenu();
    }
}
