/*
 * Confirm handler that deletes the player at the activity's context-menu position, reloads the
 * list with the after-deletion update and shows a toast naming the removed player.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

import app.club.PlayerEntry;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class DeletePlayerListener implements DialogInterface.OnClickListener {
	final DialogoSeleccionJugadores dialog;

	DeletePlayerListener(DialogoSeleccionJugadores dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		// The name is read first, before deletePlayer and reload change the club data.
		String playerName = ((PlayerEntry) (dialog.players)
				.get(dialog.contextMenuInfo.position)).name;
		dialog.clubManager
				.deletePlayer(((PlayerEntry) (dialog.players)
						.get(dialog.contextMenuInfo.position)).code);
		dialog.reload(false, true);
		// For example, a player named Max gives the text of frase_jugadorEliminado followed by a
		// space and "Max" in double quotes.
		GlobalFunctions
				.showCustomToast(
						dialog,
						(new StringBuilder(
								dialog
										.getString(R.string.frase_jugadorEliminado)))
								.append(
										" \"")
								.append(
										playerName)
								.append(
										"\"")
								.toString(),
						R.drawable.icon2);
	}
}
