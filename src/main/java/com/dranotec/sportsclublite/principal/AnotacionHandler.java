package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

/**
 * Ends the annotation activity. 31 returns the trimmed amount under "VALOR" and the concept under
 * "CONCEPTO"; 32 cancels with no extras.
 */
final class AnotacionHandler extends Handler {

	final DialogoEntradaAnotacion ac;

	AnotacionHandler(DialogoEntradaAnotacion activity) {
		ac = activity;
	}

	public void handleMessage(final Message m) {

		try {
			switch (m.what) {

			case 31:
				// Aceptar: devuelve la cantidad y el concepto escritos

				if (this.ac.controller != null) {
					this.ac.controller.dismiss();
				}
				final Intent da = new Intent();
				// The amount goes out as a String, not parsed, so the caller must convert it to a
				// number itself.
				da.putExtra("VALOR", this.ac.controller.getAmount());
				da.putExtra("CONCEPTO", this.ac.controller.getConcept());
				ac.setResult(Activity.RESULT_OK, da);
				ac.finish();
				ac.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:
				// Cancelar: se cierra sin devolver datos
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
