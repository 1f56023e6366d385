/*
 * Closes DialogoEntradaAnotacionCompleta with RESULT_OK on message 31 or RESULT_CANCELED on 32.
 * Both results carry an empty Intent, so the caller learns only which way the dialog was closed.
 * In each case the controller dialog is dismissed if present, the activity finishes and fade
 * animations run; other codes do nothing.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AnotacionCompletaHandler extends Handler {
	final DialogoEntradaAnotacionCompleta activity;

	AnotacionCompletaHandler(DialogoEntradaAnotacionCompleta activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			switch (msg.what) {

			case 31:

				if (this.activity.controller != null) {
					this.activity.controller.dismiss();
				}

				activity.setResult(Activity.RESULT_OK, new Intent());
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:

				if (this.activity.controller != null) {
					this.activity.controller.dismiss();
				}

				activity.setResult(Activity.RESULT_CANCELED, new Intent());
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		} catch (final Exception ex) {
			// Exceptions are logged under "Handler" and swallowed, so a failure before finish
			// leaves the activity open.
			GlobalFunctions.logError(activity, "Handler", ex.getMessage());
		}
	}

}
