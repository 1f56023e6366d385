/*
 * Keeps the views of one results row. Header rows fill only scoreView.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.TextView;

final class ResultsRowHolder 
{
	public TextView team1View;
	public TextView team2View;
	public TextView players1View;
	public TextView players2View;
	public TextView scoreView;

	final ResultsListAdapter adapter; 

	ResultsRowHolder(ResultsListAdapter adaptador)
	{
		adapter = adaptador;
	} 
}
