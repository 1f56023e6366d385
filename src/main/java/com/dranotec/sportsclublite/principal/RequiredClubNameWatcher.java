package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class RequiredClubNameWatcher implements TextWatcher
{
	final DialogoEdicionControl control;
	
	RequiredClubNameWatcher(final DialogoEdicionControl control)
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
	 * This reads clubNameInput rather than the event text, so it marks that field whichever input
	 * fires it. Blank text sets the error, and anything else clears it.
	 */
	public final void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) 
	{
		if (control.clubNameInput.getText().toString().trim().equals(""))
		{
			control.clubNameInput.setError(control.getString(R.string.frase_shouldwritesomething));
		}
		else
		{
			control.clubNameInput.setError(null);
		}
	}
}
