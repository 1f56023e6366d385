package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class ScorersAcceptListener implements View.OnClickListener
{
	final ScorersResultDialog holder;
	final DialogoAnotarResultadoMasAnotadores activity;
	
	ScorersAcceptListener(
			ScorersResultDialog holder,
			DialogoAnotarResultadoMasAnotadores activity)
	{
		this.holder = holder;
		this.activity = activity;
	}
	
	/**
	 * Returns the chosen teams to the caller. T1 and T2 hold the original team numbers, E1 and E2
	 * their names, and BD the database path.
	 */
	public final void onClick(View src)
	{
		try
		{
			int indiceEquipo1 = 
			holder.indices[holder.spinnerTeam1.getSelectedItemPosition()];

			int indiceEquipo2 = 
			holder.indices[holder.spinnerTeam2.getSelectedItemPosition()];
			
			// With a single team offered both spinners hold it: a team cannot play itself, so
			// nothing is returned and the dialog stays open.
			if (indiceEquipo1 == indiceEquipo2)
			{
				GlobalFunctions.showCustomToast(holder.activity, holder.activity.getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
				return;
			}
			
			// Names are read from activity.teamNames by original number, not from the filtered
			// names array.
			String nombreEquipo1 = 
					holder.activity.teamNames[indiceEquipo1];

			String nombreEquipo2 = 
					holder.activity.teamNames[indiceEquipo2];
			
			// The dialog is dismissed before the activity finishes.
			if (holder.activity.dialog != null)
				holder.activity.dialog.dismiss();

            Intent intent = new Intent();
            // Devuelve el nombre de la base de datos
            intent.putExtra("BD", holder.activity.databasePath);
            intent.putExtra("T1", indiceEquipo1);
            intent.putExtra("T2", indiceEquipo2);
            intent.putExtra("E1", nombreEquipo1);
            intent.putExtra("E2", nombreEquipo2);
            holder.activity.setResult(Activity.RESULT_OK, intent);
            holder.activity.finish();
            holder.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		catch (Exception e)
		{
			GlobalFunctions.logError(holder.activity, "BotonAceptar", e.getMessage());
		}
	}
}
