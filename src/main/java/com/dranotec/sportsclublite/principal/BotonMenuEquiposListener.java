package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Opens the options menu of the drawn-teams list screen it was given, on every click.
 */
final class BotonMenuEquiposListener implements View.OnClickListener {
	final DialogoListaEquiposSorteados sorteados;

	BotonMenuEquiposListener(DialogoListaEquiposSorteados listaEquipos) {
        sorteados = listaEquipos;
    }

    @Override
	public final void onClick(View v) {
        sorteados.openOptionsMenu();
    }
}
