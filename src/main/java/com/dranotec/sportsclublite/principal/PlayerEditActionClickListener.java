package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Every click calls loadPlayer with the current database and playerCode.
 */
final class PlayerEditActionClickListener implements android.view.View.OnClickListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditActionClickListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		dialog.loadPlayer(dialog.databaseName, dialog.playerCode);
	}
}
