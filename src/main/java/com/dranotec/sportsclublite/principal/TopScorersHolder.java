/*
 * Keeps the five text views of one top-scorer row for TopScorersAdapter to fill.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.TextView;

final class TopScorersHolder 
{
	public TextView nameView;
	public TextView positionView;
	public TextView demarcationView;
	public TextView goalsView;
	public TextView averageView;

	final TopScorersAdapter adapter; 

	TopScorersHolder(TopScorersAdapter adaptador)
	{
		adapter = adaptador;
	} 
	
}
