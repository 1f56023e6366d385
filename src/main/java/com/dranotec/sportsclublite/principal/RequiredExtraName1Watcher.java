/*
 * Keeps an error on extra-name input index 0 while its trimmed text is empty, and clears it once
 * any non-space character is present; the other extra-name inputs are not checked by this watcher.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class RequiredExtraName1Watcher implements TextWatcher 
{
	final DialogoEdicionControl control;
	
	RequiredExtraName1Watcher(final DialogoEdicionControl control)
	{
		this.control = control;
	}
	
	public final void afterTextChanged(final Editable s)
	{
	}
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) 
	{
	}
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) 
	{
		if (control.extraNameInputs[0].getText().toString().trim().equals(""))
		{
			control.extraNameInputs[0].setError(control.getString(R.string.frase_shouldwritesomething));
		}
		else
		{
			control.extraNameInputs[0].setError(null);
		}
	}
}
