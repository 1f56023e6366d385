package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

/**
 * Closes its activity. 31 finishes with RESULT_OK but with no extras, so callers learn only that
 * it was accepted; 32 gives RESULT_CANCELED.
 */
final class AnotacionCompletaHandler extends Handler {
	final DialogoEntradaAnotacionCompleta ac;

	AnotacionCompletaHandler(DialogoEntradaAnotacionCompleta activity) {
		ac = activity;
	}

	@Override
	public void handleMessage(final Message m) {
		try {
			switch (m.what) {

			case 31:

				if (this.ac.controller != null) {
					this.ac.controller.dismiss();
				}

				final Intent da = new Intent();
				ac.setResult(Activity.RESULT_OK, da);
				ac.finish();
				// The fade follows finish() on both the accept and cancel paths.
				ac.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:

				if (this.ac.controller != null) {
					this.ac.controller.dismiss();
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
