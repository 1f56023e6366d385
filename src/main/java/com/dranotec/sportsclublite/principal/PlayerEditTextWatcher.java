package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * All three callbacks are empty. Text in the watched field is read only on save or exit.
 */
final class PlayerEditTextWatcher implements TextWatcher
{
	final DialogoEdicionJugadores dialog;

	PlayerEditTextWatcher(DialogoEdicionJugadores jugadores)
	{
		dialog = jugadores;
	}

	public final void afterTextChanged(Editable editable)
	{
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
