/*
 * Checked-change listener holding the editing dialog; its callback is empty, so toggling a box
 * updates nothing until the handler reads the checkbox on save.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class PlayerEditCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditCheckListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
	}
}
