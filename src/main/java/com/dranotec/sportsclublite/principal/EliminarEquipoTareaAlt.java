package com.dranotec.sportsclublite.principal;

final class EliminarEquipoTareaAlt implements Runnable {
    final DialogoListaEquiposSorteados sorteados;
    final int index;
	
	EliminarEquipoTareaAlt(DialogoListaEquiposSorteados teamsList, int iPosition) {
		sorteados = teamsList;
		index = iPosition;
	}
    /**
     * Same steps as EliminarEquipoTarea: work, dismiss the progress dialog, then post 33 to
     * reload.
     */
    @Override public void run() {
		sorteados.teamDatabase.drawTeams(index);
		sorteados.progressDialog.dismiss();
		sorteados.handler.sendEmptyMessage(33);
	}
}
