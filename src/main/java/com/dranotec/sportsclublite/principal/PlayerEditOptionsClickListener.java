/*
 * Click listener that opens the editing dialog's options menu, whatever view was clicked.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class PlayerEditOptionsClickListener implements android.view.View.OnClickListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditOptionsClickListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		dialog.openOptionsMenu();
	}
}
