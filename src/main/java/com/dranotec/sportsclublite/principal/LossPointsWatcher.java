/*
 * Updates the error on the loss-points field on every text change. Blank text gets the
 * required-field message, a value above 1000 gets the upper-limit message, and anything else
 * clears the error.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class LossPointsWatcher implements TextWatcher
{
	final DialogoEdicionControl control;
	
	LossPointsWatcher(final DialogoEdicionControl control)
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
		if (control.lossPointsInput.getText().toString().trim().equals(""))
		{
			control.lossPointsInput.setError(control.getString(R.string.frase_shouldwritesomething));
		}
		else if (Integer.parseInt(control.lossPointsInput.getText().toString())>1000)
		{
			control.lossPointsInput.setError(control.getString(R.string.frase_valuemustbelower)+" 1000");
		}
		else
		{
			control.lossPointsInput.setError(null);
		}
	}
}
