/*
 * Message handler bound to an AyudaGenerica activity that acts only on code 31. That code
 * dismisses any open dialog, returns RESULT_OK with an empty Intent, finishes the activity and
 * plays a fade transition. Other codes fall through the switch with no effect.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class AyudaGenericaHandler extends Handler {

	final AyudaGenerica activity;

	AyudaGenericaHandler(final AyudaGenerica ayudaGenerica) {
		activity = ayudaGenerica;
	}

	/**
	 * Manejador de mensajes existentes.
	 */
	@Override
	public final void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
			case (31):
				// Confirmacion da accion de retorno.
				if (activity.dialog != null) {
					activity.dialog.dismiss();
				}
				activity.setResult(
						AyudaGenerica.RESULT_OK,
						new Intent());
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in,
						R.anim.fade_out);
				break;
			}
		} catch (Exception e) {
			// Failures are logged with the tag "Handler" and are not rethrown.
			GlobalFunctions.logError(activity, "Handler", e.getMessage());
		}
	}
}
