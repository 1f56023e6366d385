/*
 * Handles the accept button of the scorers dialog: it turns both spinner positions into team
 * numbers and refuses a team playing itself. Otherwise it returns the database path, both team
 * numbers and both team names to the calling activity as RESULT_OK extras, then finishes. Nothing
 * is written to the database here.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class ScorersAcceptListener implements View.OnClickListener
{
	final ScorersResultDialog dialog;
	final DialogoAnotarResultadoMasAnotadores activity;
	
	ScorersAcceptListener(
			ScorersResultDialog dialog,
			DialogoAnotarResultadoMasAnotadores activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}
	
	public final void onClick(View src)
	{
		try
		{
			// With no team offered the spinner position is -1, so this lookup throws and the catch
			// below only logs it.
			int indiceEquipo1 = 
			dialog.indices[dialog.spinnerTeam1.getSelectedItemPosition()];

			int indiceEquipo2 = 
			dialog.indices[dialog.spinnerTeam2.getSelectedItemPosition()];
			
			// With a single team offered both spinners hold it: a team cannot play itself, so
			// nothing is returned and the dialog stays open.
			if (indiceEquipo1 == indiceEquipo2)
			{
				GlobalFunctions.showCustomToast(dialog.activity, dialog.activity.getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
				return;
			}
			
			String nombreEquipo1 = 
					dialog.activity.teamNames[indiceEquipo1];

			String nombreEquipo2 = 
					dialog.activity.teamNames[indiceEquipo2];
			
			if (dialog.activity.dialog != null)
				dialog.activity.dialog.dismiss();

            // The result is set here rather than through handler code 55, since that path returns
            // an empty Intent and these extras would be lost.
            Intent intent = new Intent();
            // Devuelve el nombre de la base de datos
            intent.putExtra("BD", dialog.activity.databasePath);
            intent.putExtra("T1", indiceEquipo1);
            intent.putExtra("T2", indiceEquipo2);
            intent.putExtra("E1", nombreEquipo1);
            intent.putExtra("E2", nombreEquipo2);
            dialog.activity.setResult(Activity.RESULT_OK, intent);
            dialog.activity.finish();
            dialog.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		catch (Exception e)
		{
			GlobalFunctions.logError(dialog.activity, "BotonAceptar", e.getMessage());
		}
	}
}
