/*
 * Draws the results list from parallel lists held by DialogoListaResultados, all indexed by the
 * same position. A blank home team name marks a header row that shows only the score text in upper
 * case. Other rows show both teams, scorers and score in the dialog's colours, with the winner in
 * bold.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

public final class ResultsListAdapter extends ArrayAdapter
{

	final DialogoListaResultados dialog;

	private LayoutInflater inflater;

	public ResultsListAdapter(DialogoListaResultados resultsList,Context context)
	{
		// Row count follows homeTeamNames, so every other list read in getView needs at least as
		// many entries.
		super(context, R.id.TvEquipo1,resultsList.homeTeamNames);
		dialog = resultsList;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v;

		try
		{

			if (dialog.homeTeamNames.get(position).trim().equals(""))
			{
				// A new row is inflated on every call here, and convertView is not used.
				v= inflater.inflate(R.layout.result_row_fecha, null);

				ResultsRowHolder holder = new ResultsRowHolder(this);
				holder.scoreView=(TextView)v.findViewById(R.id.TvTanteo);
				v.setTag(holder);

				ResultsRowHolder holder2=(ResultsRowHolder)v.getTag();
				String title = dialog.scoreTexts.get(position).toUpperCase();
				holder2.scoreView.setText(title);
			}
			else
			{
				v= inflater.inflate(R.layout.result_row, null);

				ResultsRowHolder holder = new ResultsRowHolder(this);

				holder.team1View=(TextView)v.findViewById(R.id.TvEquipo1);
				holder.team2View=(TextView)v.findViewById(R.id.TvEquipo2);
				holder.players1View=(TextView)v.findViewById(R.id.TvJugadores1);
				holder.players2View=(TextView)v.findViewById(R.id.TvJugadores2);
				holder.scoreView=(TextView)v.findViewById(R.id.TvTanteo);

				v.setTag(holder);

				ResultsRowHolder holder2 = (ResultsRowHolder)v.getTag();
				
				holder2.team1View.setText(dialog.homeTeamNames.get(position));
				holder2.team2View.setText(dialog.awayTeamNames.get(position));
				holder2.scoreView.setText(dialog.scoreTexts.get(position));
				holder2.players1View.setText(dialog.homeScorers.get(position));
				holder2.players2View.setText(dialog.awayScorers.get(position));

				// Only full match rows get these colours; header rows keep their layout's look.
				v.setBackgroundColor(dialog.colorLight);

				holder2.team1View.setTextColor(dialog.colorDarkAlt);
				holder2.team2View.setTextColor(dialog.colorDarkAlt);
				holder2.scoreView.setTextColor(dialog.colorDarkAlt);
				holder2.players1View.setTextColor(dialog.colorDarkAlt);
				holder2.players2View.setTextColor(dialog.colorDarkAlt);

				// A score text equal to the win, draw or lose text gets the smaller size. Sizes
				// are scaled by density; at density 2 that is 18 against 26.
				if (dialog.scoreTexts.get(position).equals(dialog.winText) || dialog.scoreTexts.get(position).equals(dialog.drawText) || dialog.scoreTexts.get(position).equals(dialog.loseText))
				{
					holder2.scoreView.setTextSize(9*dialog.density);
				}
				else
				{
					holder2.scoreView.setTextSize(13*dialog.density);
				}

				// matchTypes 1 bolds the home team, -1 bolds the away team and 0 leaves both
				// normal. Each branch sets the typeface explicitly.
				if (dialog.matchTypes.get(position).intValue()==1)
				{
					holder2.team1View.setTypeface(null,Typeface.BOLD);
				}
				else
				{
					holder2.team1View.setTypeface(null,Typeface.NORMAL);
				}
				if (dialog.matchTypes.get(position).intValue()==-1)
				{
					holder2.team2View.setTypeface(null,Typeface.BOLD);
				}
				else
				{
					holder2.team2View.setTypeface(null,Typeface.NORMAL);
				}
			}
		}

		catch (Exception e)
		{
			GlobalFunctions.logError(dialog, "AdaptadorLista", e.getMessage());
			v=null;
		}

		return v;
	}

}
