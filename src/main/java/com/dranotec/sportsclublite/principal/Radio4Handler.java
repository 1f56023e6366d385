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
	final DialogoEntrada4RadioButton ac;

	Radio4Handler(DialogoEntrada4RadioButton activity) {
		ac = activity;
	}

	@Override
	public void handleMessage(final Message m) {
		try {
			switch (m.what) {

			case 31:

				if (this.ac.optionsDialog != null) {
					this.ac.optionsDialog.dismiss();
				}

				final Intent da = new Intent();
				da.putExtra("VALOR", ac.opcionEscogida);
				ac.setResult(Activity.RESULT_OK, da);
				ac.finish();
				// Called after finish() so the closing activity fades out.
				ac.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:

				if (this.ac.optionsDialog != null) {
					this.ac.optionsDialog.dismiss();
				}

				final Intent intentos = new Intent();
				ac.setResult(Activity.RESULT_CANCELED, intentos);
				ac.finish();
				ac.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

			}
		} catch (final Exception ex) {
			GlobalFunctions.logError(ac, "Handler", ex.getMessage());
		}
	}
}
