package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class NoScoreResultHandler extends Handler
{
	final DialogoAnotarResultadoSinMarcador activity;
	
	NoScoreResultHandler(DialogoAnotarResultadoSinMarcador activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Codes are 52 for cancel, 55 for accept and 53 for missing caller data. Each one dismisses
	 * the dialog if it exists, finishes the activity and ends with the fade transition.
	 */
	public final void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
				case 52:

					if (activity.dialog != null)
						activity.dialog.dismiss();
					
					// devuelve el hecho de haber cancelado la operacion
					activity.setResult(Activity.RESULT_CANCELED, new Intent());
					activity.finish();
					activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					break;
				case 55:
					
					if (activity.dialog != null)
						activity.dialog.dismiss();

					// The OK result carries an empty Intent, so the caller gets no extras from
					// this branch.
					activity.setResult(Activity.RESULT_OK, new Intent());
					activity.finish();
					activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					break;
				case 53:

					if (activity.dialog != null)
						activity.dialog.dismiss();

					// 53 only logs and finishes, and it does not call setResult before doing so.
					GlobalFunctions.logError(activity, "handler",
							"No se han recibido datos de la actividad llamadora");
					activity.finish();
					activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					break;
			}
		}
		catch (Exception e)
		{
			GlobalFunctions.logError(activity, "Handler", e.getMessage());
		}
	};
}
