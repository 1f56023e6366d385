package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Both callbacks are empty. The chosen item is read from its spinner only when saving.
 */
final class PlayerEditSpinnerListener3 implements android.widget.AdapterView.OnItemSelectedListener
{    
	final DialogoEdicionJugadores dialog;

	PlayerEditSpinnerListener3(DialogoEdicionJugadores jugadores)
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
