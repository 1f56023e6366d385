package com.dranotec.sportsclublite.principal;

import android.os.Looper;

/**
 * Draws teams with the given draw type on a worker thread, then posts 90 to open the drawn-teams list.
 */
final class DrawTeamsTask implements Runnable {
	final int drawType;
	final DialogoSeleccionJugadores dialog;

	DrawTeamsTask(DialogoSeleccionJugadores dialog,
			int drawType) {
		this.dialog = dialog;
		this.drawType = drawType;
	}

	public final void run() {
		Looper.prepare();
		dialog.clubManager
				.drawTeams(drawType);
		dialog.progressDialog.dismiss();
		dialog.handler
				.sendEmptyMessage(90);
	}
}
