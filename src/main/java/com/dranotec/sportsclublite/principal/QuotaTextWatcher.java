/*
 * Checks the fee field on every edit and rewrites it when needed. Blank text gets the
 * required-field error, a value over 500 is replaced by 500, and a value that rounding to two
 * decimals would change is replaced by its rounded form. Leading or trailing dots are padded only
 * in a local copy used for parsing, so the field keeps them unless a rewrite happens.
 */
package com.dranotec.sportsclublite.principal;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class QuotaTextWatcher implements TextWatcher
{
	final DialogoEdicionControl control;
	
	QuotaTextWatcher(final DialogoEdicionControl control)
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
		try
		{
			String cad = control.membershipFeeInput.getText().toString().trim();
			
			if (cad.startsWith("."))
			{
				cad = "0"+cad;
			}
			if (cad.endsWith("."))
			{
				cad += "0";
			}
			
			if (cad.equals(""))
			{
				control.membershipFeeInput.setError(control.getString(R.string.frase_shouldwritesomething));
			}
			else
			{
				control.membershipFeeInput.setError(null);
				
				// Text that does not parse lands in the catch and is only logged, so the field
				// keeps its text and no error is set.
				float fQuotaRaw = Float.parseFloat(cad);
				float fQuota = GlobalFunctions.roundTwoDecimals(fQuotaRaw);
				
				// Fees above 500 are replaced with "500" and the cursor is moved to the end. The error
				// is set last, because setText runs this method again and clears it.
				if (fQuotaRaw > 500)
				{
					control.membershipFeeInput.setText("500");
					control.membershipFeeInput.setSelection(control.membershipFeeInput.getText().length(), control.membershipFeeInput.getText().length());
					control.membershipFeeInput.setError(control.getString(R.string.frase_valuemustbelower)+" 500");
				}
				else if (fQuotaRaw!=fQuota)
				{
					control.membershipFeeInput.setText(String.valueOf(fQuota));
					control.membershipFeeInput.setSelection(control.membershipFeeInput.getText().length(), control.membershipFeeInput.getText().length());
				}
			}
		}
		catch (Exception ex)
		{
			GlobalFunctions.logError(control,"InputCuota-CambiaTexto",ex.getMessage());
		}
	}
}
