/*
 * Opens the results screen's options menu when the attached view is tapped.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class ResultsMenuClickListener implements View.OnClickListener
{
	final DialogoListaResultados dialog;
	ResultsMenuClickListener(DialogoListaResultados resultsList)
	{
		dialog = resultsList;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.openOptionsMenu();
	}
}
