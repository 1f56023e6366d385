/*
 * Keeps an error on the database-name field while its trimmed text is empty, and clears it once
 * any non-space character is present, so whitespace alone still counts as blank.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class RequiredDatabaseNameWatcher implements TextWatcher
{
	final DialogoEdicionControl control;
	
	RequiredDatabaseNameWatcher(final DialogoEdicionControl control)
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
		if (control.databaseNameInput.getText().toString().trim().equals(""))
		{
			control.databaseNameInput.setError(control.getString(R.string.frase_shouldwritesomething));
		}
		else
		{
			control.databaseNameInput.setError(null);
		}
	}
}
