/*
 * Draws the teams of the given draw type, dismisses the progress dialog, and sends code 33 so the
 * handler reloads the lists.
 */
package com.dranotec.sportsclublite.principal;

final class SortearEquiposTarea implements Runnable {
    final DialogoListaEquiposSorteados sorteados;
    final int tipoSorteo;
	
	SortearEquiposTarea(DialogoListaEquiposSorteados teamsList, int tipoSorteo) {
		sorteados = teamsList;
		this.tipoSorteo = tipoSorteo;
	}
	@Override public void run() {
		sorteados.teamDatabase.drawTeams(tipoSorteo);
		sorteados.progressDialog.dismiss();
		sorteados.handler.sendEmptyMessage(33);
	}
}
