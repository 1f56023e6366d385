/*
 * Updates the error on the draw-points field on every text change. Blank text gets the
 * required-field message, a value above 1000 gets the upper-limit message, and anything else
 * clears the error.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;

final class DrawPointsWatcher implements TextWatcher
{
	final DialogoEdicionControl control;
	
	DrawPointsWatcher(final DialogoEdicionControl control)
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
		if (control.drawPointsInput.getText().toString().trim().equals(""))
		{
			control.drawPointsInput.setError(control.getString(R.string.frase_shouldwritesomething));
		}
		else if (Integer.parseInt(control.drawPointsInput.getText().toString())>1000)
		{
			control.drawPointsInput.setError(control.getString(R.string.frase_valuemustbelower)+" 1000");
		}
		else
		{
			control.drawPointsInput.setError(null);
		}
	}
}
