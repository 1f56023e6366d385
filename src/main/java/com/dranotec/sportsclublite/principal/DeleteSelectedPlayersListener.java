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
		int codes[] = dialog.clubManager.getSelectedPlayerCodes();
		// count is the number of selected codes. For example, three codes give
		// frase_jugadorEliminado + " 3 " + word_players.
		int count = codes.length;
		for (int i = 0; i < count; i++)
			dialog.clubManager.deletePlayer(codes[i]);

		dialog.reload(false, true);
		GlobalFunctions
				.showCustomToast(
						dialog,
						dialog
								.getString(R.string.frase_jugadorEliminado)
								+ (new StringBuilder(
										" "))
										.append(count)
										.append(
												" ")
										.append(dialog
												.getString(R.string.word_players))
										.toString(),
						R.drawable.icon2);
	}
}
