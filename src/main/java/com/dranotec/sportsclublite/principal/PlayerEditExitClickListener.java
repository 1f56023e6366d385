/*
 * Handles leaving the player editor. An empty name always leads to the lose-changes confirmation;
 * otherwise blank match counts are set to 0, an unchanged existing player closes at once with 51,
 * and a changed one gets a prompt whose buttons post codes to messageHandler. formDirty chooses
 * the create-style exit prompt; otherwise a three-button prompt offers update (52), cancel (59) or
 * exit without saving (51).
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class PlayerEditExitClickListener implements android.view.View.OnClickListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditExitClickListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		int avisarStats;
		if(dialog.nameField.getText().toString().trim().length() == 0)
		{
			GlobalFunctions.showTwoButtonDialog(dialog, dialog.getString(R.string.question_confirmaSalirPerderCambios), dialog.getString(R.string.button_yes), dialog.getString(R.string.button_no), dialog.messageHandler, 51, 59);
		}
		else
		{
			// Counts are filled before isPlayerModified and hasStatsChanged compare them, and case
			// 52 later parses them with Integer.parseInt.
			if(dialog.wonField.getText().length() == 0)
			{
				dialog.wonField.setText("0");
			}
			if(dialog.drawnField.getText().length() == 0)
			{
				dialog.drawnField.setText("0");
			}
			if(dialog.lostField.getText().length() == 0)
			{
				dialog.lostField.setText("0");
			}

			if(!dialog.formDirty && !dialog.isPlayerModified(dialog.originalPlayer))
			{
				dialog.messageHandler.sendEmptyMessage(51);
				return;
			}

			if(dialog.formDirty)//crear
			{
				GlobalFunctions.showTwoButtonDialog(dialog, dialog.getString(R.string.question_confirmaSalirPerderCambios2),
						dialog.getString(R.string.button_exit), dialog.getString(R.string.button_cancel), dialog.messageHandler, 51, 59);
				return;
			}
			else //modificar
			{

				avisarStats = dialog.hasStatsChanged(dialog.originalPlayer, dialog.formDirty) ? 1:0;

				// Each notice brings its own leading space; with queued balances and changed stats
				// both sentences follow the quoted name.
				String avisos = dialog.pendingBalances.isEmpty() ? "" : " "+dialog.getString(R.string.question_updateBalances);
				avisos+=(avisarStats == 1 ? " "+dialog.getString(R.string.frase_actualizarPorNumeroPartidos) : "");

				GlobalFunctions.showThreeButtonDialog(dialog, dialog.getString(R.string.question_updatePlayer)+" \""+dialog.nameLabel.getText()+"\"?"+avisos,
						"Actualizar", "Cancelar", "Salir", dialog.messageHandler, 52, 59, 51);
				return;
			}
		}
	}
}
