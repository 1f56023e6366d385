/*
 * Ends DialogoEntrada4RadioButton when Radio4OptionsDialog posts a message: the options dialog is
 * dismissed if present, the result is set, the activity finishes and fade animations run. Unknown
 * codes do nothing, and exceptions are logged under "Handler" and swallowed.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

/**
 * Closes the four-option activity. 31 returns opcionEscogida under "VALOR" with RESULT_OK; 32
 * returns RESULT_CANCELED with no extras.
 */
final class Radio4Handler extends Handler {
	final DialogoEntrada4RadioButton activity;

	Radio4Handler(DialogoEntrada4RadioButton activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			switch (msg.what) {

			case 31:

				if (this.activity.optionsDialog != null) {
					this.activity.optionsDialog.dismiss();
				}

				final Intent okIntent = new Intent();
				// opcionEscogida is the index, 0 to 3, written by the option listeners, so it
				// holds the last option that was checked.
				okIntent.putExtra("VALOR", activity.opcionEscogida);
				activity.setResult(Activity.RESULT_OK, okIntent);
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:

				if (this.activity.optionsDialog != null) {
					this.activity.optionsDialog.dismiss();
				}

				activity.setResult(Activity.RESULT_CANCELED, new Intent());
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

			}
		} catch (final Exception ex) {
			GlobalFunctions.logError(activity, "Handler", ex.getMessage());
		}
	}
}
