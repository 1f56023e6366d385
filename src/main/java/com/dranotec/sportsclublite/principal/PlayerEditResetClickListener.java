/*
 * Click listener that reloads the player into the form by calling loadPlayer with the dialog's
 * database name and current playerCode.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class PlayerEditResetClickListener implements android.view.View.OnClickListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditResetClickListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		dialog.loadPlayer(dialog.databaseName, dialog.playerCode);
	}
}
