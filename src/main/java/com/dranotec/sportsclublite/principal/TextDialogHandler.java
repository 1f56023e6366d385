package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Turns message 31 into an accepted result and 32 into a cancelled one. Any other code is ignored.
 */
final class TextDialogHandler extends Handler {
    
    final DialogoEntradaTexto owner;

    TextDialogHandler(DialogoEntradaTexto owner) {
        this.owner = owner;
    }
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 31: {
					// El usuario aceptó los datos
					if (owner.controller != null) {
			        	owner.controller.dismiss();
					}
					// Actualicemos los valores
					final Intent intent = new Intent();
					// Returned under "texto" and untrimmed, unlike the "VALOR" extra of the
					// numeric dialogs.
					intent.putExtra("texto", owner.controller.getText());
					owner.setResult(Activity.RESULT_OK, intent);
					owner.finish();
		        	// Called after finish so the closing uses the fade animations.
		        	owner.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				break;
				case 32: {
					// El usuario canceló los datos
					if (owner.controller != null) {
						owner.controller.dismiss();
					}
					// Actualicemos los valores
					// Cancel still sets an empty Intent, so the caller gets RESULT_CANCELED with
					// no extras.
					owner.setResult(Activity.RESULT_CANCELED, new Intent());
					owner.finish();
		        	owner.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}
				break;
			}
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "Handler", ex.getMessage());
		}
	}
}
