package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class PlayerNameTextWatcher implements TextWatcher
{
	final DialogoEdicionJugadores dialog;

	PlayerNameTextWatcher(DialogoEdicionJugadores jugadores)
	{
		dialog = jugadores;
	}

	public final void afterTextChanged(Editable editable)
	{
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	/**
	 * Runs isNameTaken on every change. A blank name gets the missing-name error, a taken name
	 * gets the exists error, and any other name clears the error.
	 */
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
		if(dialog.nameField.getText().toString().trim().length() == 0)
		{
			dialog.nameField.setError(dialog.getString(R.string.frase_shouldwritename));
		}
		else
		{
			if(dialog.isNameTaken(dialog.databaseName, charsequence.toString().trim(), dialog.playerCode))
				dialog.nameField.setError(dialog.getString(R.string.frase_playernameexists));
			else
				dialog.nameField.setError(null);
		}
	}
}
