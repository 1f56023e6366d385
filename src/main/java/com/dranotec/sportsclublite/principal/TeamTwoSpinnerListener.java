package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

import com.dranotec.sportsclublite.R;

// Listener asociado al combo de equipo 2
final class TeamTwoSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final AnotarResultadoDialog dialog;
	final DialogoAnotarResultado activity;
	
	TeamTwoSpinnerListener(AnotarResultadoDialog dialog,
						   DialogoAnotarResultado activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}
	
	/**
	 * Shows the players of the chosen team and keeps team 1 from pointing at the same position as
	 * team 2.
	 */
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id)
	{
		// Muestra los nombres de los jugadores segun el equipo seleccionado
		dialog.jugadoresEquipo2.setText(
				dialog.resultado.getString(R.string.word_PLAYERS) +
				": " +
				dialog.nombresJugadores[dialog.spinnerEquipo2.getSelectedItemPosition()]);
		
		// Si los equipos 1 y 2 son iguales, cambia el equipo 1 a otro
		int tam = dialog.spinnerEquipo1.getCount();
		// With one team there is nothing to switch to, so both spinners may show it.
		if (tam>1)
		{
			int pos1 = dialog.spinnerEquipo1.getSelectedItemPosition();
			int pos2 = dialog.spinnerEquipo2.getSelectedItemPosition();
			
			// This steps team 1 forward and wraps around. With 3 teams and both on 2, team 1 moves
			// to 0.
			if (pos1 == pos2)
				dialog.spinnerEquipo1.setSelection((pos1+1)%tam);
		}
	}	
	
	public final void onNothingSelected(AdapterView<?> parent) {}
}
