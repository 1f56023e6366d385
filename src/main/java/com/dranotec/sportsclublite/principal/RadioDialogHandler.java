package com.dranotec.sportsclublite.principal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Closes the three-option dialog after dismissing optionAdapter if present. Code 31 returns
 * selectedOption under VALOR with result -1, and code 32 returns result 0 with no extras.
 * Exceptions are only logged.
 */
final class RadioDialogHandler extends Handler
{

	final DialogoEntrada3RadioButton dialog;

	RadioDialogHandler(DialogoEntrada3RadioButton button)
	{
		dialog = button;
	}

	public final void handleMessage(Message message)
	{
		try
		{

			switch (message.what)
			{

			case 31:
				if (dialog.optionAdapter != null)
					dialog.optionAdapter.dismiss();
				Intent intent = new Intent();
				intent.putExtra("VALOR", dialog.selectedOption);
				dialog.setResult(-1, intent);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:
				if (dialog.optionAdapter != null)
					dialog.optionAdapter.dismiss();
				Intent intent2 = new Intent();
				dialog.setResult(0, intent2);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
		}

		catch (Exception e1)
		{
			GlobalFunctions.logError(dialog, "Handler", e1.getMessage());
		}

	}
}
