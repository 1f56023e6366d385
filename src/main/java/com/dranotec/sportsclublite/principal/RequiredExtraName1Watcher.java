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
	
	public final void afterTextChanged(final Editable arg0)
	{
	}
	public final void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) 
	{
	}
	/**
	 * Only extraNameInputs[0] is checked here, regardless of which field fired. Blank text sets
	 * the error, and anything else clears it.
	 */
	public final void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) 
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
