/*
 * Keeps the team 2 players label in step with the team 2 spinner and, when both spinners land on
 * the same team, moves team 1 to the next one.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

import com.dranotec.sportsclublite.R;

final class ScorersTeamTwoListener implements AdapterView.OnItemSelectedListener
{
	final ScorersResultDialog dialog;
	final DialogoAnotarResultadoMasAnotadores activity;
	
	ScorersTeamTwoListener(ScorersResultDialog dialog,
						   DialogoAnotarResultadoMasAnotadores activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id)
	{
		// Muestra los nombres de los jugadores segun el equipo seleccionado
		dialog.playersLabelTeam2.setText(
				dialog.activity.getString(R.string.word_PLAYERS) +
				": " +
				dialog.playerNames[dialog.spinnerTeam2.getSelectedItemPosition()]);
		
		// Si los equipos 1 y 2 son iguales, cambia el equipo 1 a otro
		int tam = dialog.spinnerTeam1.getCount();
		if (tam>1)
		{
			// The count comes from spinner 1, equal to spinner 2's through the shared adapter;
			// with three teams and both on position 2, team 1 wraps to 0. With one team nothing
			// moves.
			int pos1 = dialog.spinnerTeam1.getSelectedItemPosition();
			int pos2 = dialog.spinnerTeam2.getSelectedItemPosition();
			
			if (pos1 == pos2)
			dialog.spinnerTeam1.setSelection((pos1+1)%tam);
		}
	}	
	
	public final void onNothingSelected(AdapterView<?> parent) {}
}
