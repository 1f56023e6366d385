/*
 * Validates and confirms saving the player. An empty name gets an inline error and focus;
 * otherwise blank match counts become 0, an unchanged form shows a toast and closes with 51, and a
 * name isNameTaken flags only regains focus. Anything else gets a two-button prompt posting 53 to
 * insert when formDirty is set, or 52 to update, with 59 on cancel.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class PlayerEditSaveClickListener implements android.view.View.OnClickListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditSaveClickListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		if(dialog.nameField.getText().toString().trim().length() == 0)
		{
			dialog.nameField.setError(dialog.getString(R.string.frase_shouldwritename));
			dialog.nameField.requestFocus();
		}
		else
		{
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

			if (!dialog.formDirty && !dialog.isPlayerModified(dialog.originalPlayer))
			{
				GlobalFunctions.showCustomToast(dialog, dialog.getString(R.string.frase_jugadorNoModificado), R.drawable.icon2);
				dialog.messageHandler.sendEmptyMessage(51);
				return;
			}

			// Returns without a prompt, leaving the name field focused for a new name.
			if (dialog.isNameTaken(dialog.databaseName, dialog.nameField.getText().toString().trim(), dialog.playerCode))
			{
				dialog.nameField.requestFocus();
				return;
			}

			if (dialog.formDirty)//Crear jugador
			{
				// The stats notice needs hasGames as well, unlike the exit prompt, which checks
				// hasStatsChanged alone.
				int avisarStats = dialog.hasGames && (dialog.hasStatsChanged(dialog.originalPlayer, dialog.formDirty)) ? 1:0;

				GlobalFunctions.showTwoButtonDialog(dialog, dialog.getString(R.string.question_confirmaInsercionJugador) + (avisarStats == 1 ? " "+dialog.getString(R.string.frase_actualizarPorNumeroPartidos) : ""),
						dialog.getString(R.string.button_create), dialog.getString(R.string.button_cancel), dialog.messageHandler, 53, 59);
				return;

			} //crear

			else //modificar

			{
				int avisarStats = 0;

				avisarStats = dialog.hasGames && (dialog.hasStatsChanged(dialog.originalPlayer, dialog.formDirty)) ? 1:0;

				// pendingBalances is non-empty once PlayerEditHandler has run case 56 or 57 for an
				// amount.
				String avisos = dialog.pendingBalances.isEmpty() ? "" : " "+dialog.getString(R.string.frase_jugadorModificadoCuentas);
				avisos += avisarStats == 1 ? " "+dialog.getString(R.string.frase_actualizarPorNumeroPartidos) : "";

				GlobalFunctions.showTwoButtonDialog(dialog, dialog.getString(R.string.question_confirmaModificacionJugador)+" \""+dialog.nameLabel.getText()+"\"?"+avisos,
						dialog.getString(R.string.button_modificar), dialog.getString(R.string.button_cancel), dialog.messageHandler, 52, 59);
				return;
			}
		}
	}
}
