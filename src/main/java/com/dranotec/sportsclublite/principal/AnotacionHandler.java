/*
 * Closes DialogoEntradaAnotacion when a dialog button or the back key posts a message. On 31 it
 * returns the amount under "VALOR" and the concept under "CONCEPTO" with RESULT_OK. On 32 it
 * returns RESULT_CANCELED with no extras. Both paths dismiss the controller dialog, finish the
 * activity and apply fade animations.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

final class AnotacionHandler extends Handler {

	final DialogoEntradaAnotacion activity;

	AnotacionHandler(DialogoEntradaAnotacion activity) {
		this.activity = activity;
	}

	public void handleMessage(final Message msg) {

		try {
			switch (msg.what) {

			case 31:
				// Aceptar: devuelve la cantidad y el concepto escritos

				if (this.activity.controller != null) {
					this.activity.controller.dismiss();
				}
				// Both strings come from AnotacionDialog's getters, already trimmed. The amount
				// can be empty when allowEmptyNumber lets a blank field through.
				final Intent okIntent = new Intent();
				okIntent.putExtra("VALOR", this.activity.controller.getAmount());
				okIntent.putExtra("CONCEPTO", this.activity.controller.getConcept());
				activity.setResult(Activity.RESULT_OK, okIntent);
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;

			case 32:
				// Cancelar: se cierra sin devolver datos
				if (this.activity.controller != null) {
					this.activity.controller.dismiss();
				}
				activity.setResult(Activity.RESULT_CANCELED, new Intent());
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

			}
		} catch (final Exception ex) {
			// Exceptions are logged under "Handler" and swallowed.
			GlobalFunctions.logError(activity, "Handler", ex.getMessage());
		}
	}
}
