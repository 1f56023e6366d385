/*
 * Shows one top-scorer row per entry of parallel arrays held by DialogoListaMaximosAnotadores:
 * name, rank, playing position, goals, and average with match count. It reuses a passed-in row
 * view and stores a new holder on it each call. Any failure is logged and yields a null row.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.Formats;
import global.GlobalFunctions;

final class TopScorersAdapter extends ArrayAdapter
{

	final DialogoListaMaximosAnotadores dialog;

	private LayoutInflater inflater;

	public TopScorersAdapter(DialogoListaMaximosAnotadores topScorersList,Context context)
	{
		// Row count comes from playerNames, so ranks, playerPositions, goals, goalAverages and
		// matchCounts must be at least that long.
		super(context, R.id.tsNombre,topScorersList.playerNames);
		this.dialog = topScorersList;

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v;

		try
		{
			if (convertView==null)
			{
				v= inflater.inflate(R.layout.topscorers_row, null);
			} else {
				v=convertView;
			}

			TopScorersHolder holder = new TopScorersHolder(this);
			holder.nameView=(TextView)v.findViewById(R.id.tsNombre);
			holder.positionView=(TextView)v.findViewById(R.id.tsPosicion);
			holder.demarcationView=(TextView)v.findViewById(R.id.tsDemarcacion);
			holder.goalsView=(TextView)v.findViewById(R.id.tsTantos);
			holder.averageView=(TextView)v.findViewById(R.id.tsPromedio);

			v.setTag(holder);

			TopScorersHolder holder2=(TopScorersHolder)v.getTag();

			holder2.nameView.setText(dialog.playerNames[position]);
			// Joining with "" turns the int into text; setText with a bare int would be read as a
			// string resource id.
			holder2.positionView.setText(""+dialog.ranks[position]);
			holder2.demarcationView.setText(dialog.playerPositions[position]);
			holder2.goalsView.setText(""+dialog.goals[position]);
			// Produces the average formatted by decimalTwoFormat, then the match count and the
			// word_partidos string in parentheses.
			holder2.averageView.setText(Formats.decimalTwoFormat.format(dialog.goalAverages[position])+" (" +dialog.matchCounts[position]+" "+dialog.getString(R.string.word_partidos)+")");
		}

		catch (Exception e)
		{

			GlobalFunctions.logError(dialog, "GetViewAdaptador", e.getMessage());
			v=null;
		}

		return v;
	}

}
