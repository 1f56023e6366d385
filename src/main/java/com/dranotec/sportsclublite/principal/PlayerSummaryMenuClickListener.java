/*
 * Opens the player summary screen's options menu when the attached view is tapped.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class PlayerSummaryMenuClickListener implements View.OnClickListener
{
	final DialogoResumenJugador dialog;
	PlayerSummaryMenuClickListener(DialogoResumenJugador dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.openOptionsMenu();
	}
}
