package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Closes the three-option dialog after dismissing optionsDialog if present. Code 31 returns
 * selectedOption under VALOR with RESULT_OK, and code 32 returns RESULT_CANCELED with no extras.
 * Exceptions are only logged.
 */
final class Radio3Handler extends Handler
{

	final DialogoEntrada3RadioButton activity;

	Radio3Handler(DialogoEntrada3RadioButton activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		try
		{

			switch (message.what)
			{

			case 31:
				if (activity.optionsDialog != null)
					activity.optionsDialog.dismiss();
				Intent okIntent = new Intent();
				okIntent.putExtra("VALOR", activity.selectedOption);
				activity.setResult(Activity.RESULT_OK, okIntent);
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:
				if (activity.optionsDialog != null)
					activity.optionsDialog.dismiss();
				activity.setResult(Activity.RESULT_CANCELED, new Intent());
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
		}

		catch (Exception e)
		{
			GlobalFunctions.logError(activity, "Handler", e.getMessage());
		}

	}
}
