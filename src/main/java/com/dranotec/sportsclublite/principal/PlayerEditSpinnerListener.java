package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Both callbacks are empty. The chosen item is read from its spinner only when saving.
 */
final class PlayerEditSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{
	final DialogoEdicionJugadores dialog;

	PlayerEditSpinnerListener(DialogoEdicionJugadores jugadores)
	{
		dialog = jugadores;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
	}

	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
