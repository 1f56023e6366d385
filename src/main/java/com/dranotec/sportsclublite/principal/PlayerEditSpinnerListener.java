/*
 * Item-selection listener holding the editing dialog; both callbacks are empty, so a choice only
 * moves the spinner, and PlayerEditHandler reads each selected position when it saves.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

final class PlayerEditSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditSpinnerListener(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
	}

	public final void onNothingSelected(AdapterView parent)
	{
	}
}
