package com.dranotec.sportsclublite.principal;

final class EliminarEquipoTarea implements Runnable {
    final DialogoListaEquiposSorteados sorteados;
    final int index;
	
	EliminarEquipoTarea(DialogoListaEquiposSorteados teamsList, int iPosition) {
		sorteados = teamsList;
		index = iPosition;
	}
	/**
	 * The dialog is dismissed before posting 33, the reload code; the Handler runs the reload on
	 * its own thread.
	 */
	@Override public void run() {
		sorteados.teamDatabase.drawTeams(index);
		sorteados.progressDialog.dismiss();
		sorteados.handler.sendEmptyMessage(33);
	}
}
