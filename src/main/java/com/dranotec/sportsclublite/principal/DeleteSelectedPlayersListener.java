package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Confirm handler that deletes every selected player, reloads with the after-deletion ranking
 * update and toasts how many were removed.
 */
final class DeleteSelectedPlayersListener implements DialogInterface.OnClickListener {
	final DialogoSeleccionJugadores dialog;

	DeleteSelectedPlayersListener(DialogoSeleccionJugadores dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		int ai[] = dialog.clubManager.getSelectedPlayerCodes();
		// j is the count of selected codes. For example, three codes give frase_jugadorEliminado +
		// " 3 " + word_players.
		int j = ai.length;
		for (int k = 0; k < j; k++)
			dialog.clubManager.deletePlayer(ai[k]);

		dialog.reload(false, true);
		GlobalFunctions
				.showCustomToast(
						dialog,
						dialog
								.getString(R.string.frase_jugadorEliminado)
								+ (new StringBuilder(
										" "))
										.append(j)
										.append(
												" ")
										.append(dialog
												.getString(R.string.word_players))
										.toString(),
						R.drawable.icon2);
	}
}
