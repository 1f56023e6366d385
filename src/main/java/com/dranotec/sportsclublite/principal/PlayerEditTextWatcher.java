/*
 * Text watcher holding the editing dialog whose three callbacks are all empty, so edits it
 * observes change no state; the save, exit and handler code read field text directly.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

final class PlayerEditTextWatcher implements TextWatcher
{
	final DialogoEdicionJugadores dialog;

	PlayerEditTextWatcher(DialogoEdicionJugadores dialog)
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
	}
}
