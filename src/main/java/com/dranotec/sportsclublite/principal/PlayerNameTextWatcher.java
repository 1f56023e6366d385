/*
 * Validates the player name while it is typed: an empty trimmed name gets the shouldwritename
 * error, a name isNameTaken reports for this playerCode gets the exists error, and any other name
 * clears the error.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class PlayerNameTextWatcher implements TextWatcher
{
	final DialogoEdicionJugadores dialog;

	PlayerNameTextWatcher(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void afterTextChanged(Editable text)
	{
	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
		if(dialog.nameField.getText().toString().trim().length() == 0)
		{
			dialog.nameField.setError(dialog.getString(R.string.frase_shouldwritename));
		}
		else
		{
			// Queries the database on each text change; setError(null) removes an earlier empty or
			// duplicate error.
			if(dialog.isNameTaken(dialog.databaseName, text.toString().trim(), dialog.playerCode))
				dialog.nameField.setError(dialog.getString(R.string.frase_playernameexists));
			else
				dialog.nameField.setError(null);
		}
	}
}
