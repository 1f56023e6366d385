/*
 * Opens the top scorers screen's options menu when the attached view is tapped.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class TopScorersMenuClickListener implements View.OnClickListener
{
	final DialogoListaMaximosAnotadores dialog;
	TopScorersMenuClickListener(DialogoListaMaximosAnotadores topScorersList)
	{
		dialog = topScorersList;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.openOptionsMenu();
	}
}
