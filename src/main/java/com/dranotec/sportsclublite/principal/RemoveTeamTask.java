package com.dranotec.sportsclublite.principal;

import android.os.Looper;

/**
 * Draws teams with the given index on a worker thread, then posts 90 to open the drawn-teams list.
 */
final class RemoveTeamTask implements Runnable {
	final int index;
	final DialogoSeleccionJugadores dialog;

	RemoveTeamTask(DialogoSeleccionJugadores dialogoseleccionjugadores,
			int i) {
		dialog = dialogoseleccionjugadores;
		index = i;
	}

	public final void run() {
		Looper.prepare();
		dialog.clubManager
				.drawTeams(index);
		dialog.progressDialog.dismiss();
		dialog.handler
				.sendEmptyMessage(90);
	}
}
