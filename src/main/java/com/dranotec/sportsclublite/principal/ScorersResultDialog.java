/*
 * Builds and shows the scorers dialog: the constructor keeps only the teams whose teamFilter entry
 * is true, fills both team spinners from one shared list and wires the selection listeners and
 * both buttons. A spinner position indexes the parallel arrays names, playerNames and indices, and
 * indices gives back the team number in the full arrays. Cancel, the back key and a setup failure
 * all send code 52 to the activity's handler.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

public final class ScorersResultDialog extends Dialog
{
	final DialogoAnotarResultadoMasAnotadores activity;
	
	Spinner spinnerTeam1, spinnerTeam2;
	TextView playersLabelTeam1, playersLabelTeam2;
    String[] names;
	String[] playerNames;
    int[] indices;
    private Button acceptButton, cancelButton;
	
	public ScorersResultDialog(
			DialogoAnotarResultadoMasAnotadores activity,
			Context context,
			String title,
			String[] teamNames,
			boolean[] teamFilter)
	{
		super(context);
		this.activity = activity;

		int i, j, cont = 0;
		
		try
		{
			this.setContentView(R.layout.dialogo_anota_resultado_mas_anotadores);
			this.setTitle(title);
            j = 0;

            for (i=0; i<teamFilter.length; i++)
            {
                if (teamFilter[i])
                {
                    cont += 1;
                }
            }

			spinnerTeam1 = (Spinner) findViewById(R.id.spinnerEquipo1);			
			spinnerTeam2 = (Spinner) findViewById(R.id.spinnerEquipo2);

            acceptButton = (Button) findViewById(R.id.BotonAceptar);
            cancelButton = (Button) findViewById(R.id.BotonCancelar);
			
			playersLabelTeam1 =
				(TextView) findViewById(R.id.textViewJugadores1Equipo1); 

			playersLabelTeam2 =
				(TextView) findViewById(R.id.textViewJugadores1Equipo2);
			
			names = new String[cont];
			playerNames = new String[cont];
			indices = new int[cont];
			
			// A filter of true, false, true gives cont 2, names and playerNames from teams 0 and
			// 2, and indices {0, 2}; j advances only on kept teams.
			for (i=0; i<teamFilter.length; i++)
			{
				if (teamFilter[i])
				{
					names[j] = teamNames[i];
					playerNames[j] = activity.playerNames[i];
					indices[j++] = i;
				}
			}
			
			ArrayAdapter<String> dataAdapter =
			new ArrayAdapter<String>(
				context,
				android.R.layout.simple_spinner_item,
				names);
			
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTeam1.setAdapter(dataAdapter); 
			// Both spinners share one adapter, so they list the same teams in the same order,
			// which the pos1 == pos2 checks in the selection listeners rely on.
			spinnerTeam2.setAdapter(dataAdapter);
			
			acceptButton.setOnClickListener(
					new ScorersAcceptListener(this, activity));

            spinnerTeam1.setOnItemSelectedListener(
                    new ScorersTeamOneListener(this, activity));
			
			spinnerTeam2.setOnItemSelectedListener(
					new ScorersTeamTwoListener(this, activity));

            cancelButton.setOnClickListener(
                    new ScorersCancelListener(this, activity));
				
			this.show();
		}
		catch (Exception e)
		{
			// A failure anywhere in setup is logged and turned into a cancel, so the activity
			// closes with RESULT_CANCELED.
			GlobalFunctions.logError(activity, "ConstructorDialogo", e.getMessage());
			activity.handler.sendEmptyMessage(52);
		}
	}
	
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back sends code 52 and still passes the key on to the base Dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			activity.handler.sendEmptyMessage(52);
		}
		return super.onKeyDown(keyCode, event);
	}
}
