/*
 * Opens the control screen's options menu when the view this listener is attached to is clicked.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener
{
	final DialogoEdicionControl control;
	
	OptionsMenuClickListener(final DialogoEdicionControl control)
	{
		this.control = control;
	}
	
	public final void onClick(final View v) 
	{
		control.openOptionsMenu();
	}
}
