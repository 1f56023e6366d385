/*
 * Refills the edit form by calling the control's populateForm when the attached view is clicked.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class RestoreClickListener implements View.OnClickListener 
{
	final DialogoEdicionControl control;
	
	RestoreClickListener(final DialogoEdicionControl control)
	{
		this.control = control;
	}
	
	public final void onClick(final View v) 
	{
		control.populateForm();
	}
}
