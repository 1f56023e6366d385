/*
 * Main-thread handler for DialogoAnotarResultado that turns message codes into closing the screen.
 * Code 53 logs that no input data arrived and finishes. Code 52 finishes with RESULT_CANCELED and
 * a fade transition, and 55 finishes with RESULT_OK. Each case first dismisses the result dialog
 * when one exists, and other codes are ignored.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class AnotarResultadoHandler extends Handler {

    final DialogoAnotarResultado resultado;

    AnotarResultadoHandler(DialogoAnotarResultado resultado) {
        this.resultado = resultado;
    }

    @Override
    public final void handleMessage(final Message msg) {
        try {
            switch (msg.what) {
                case 53:
                    // Si no habia información
                    if (resultado.dialog != null) {
                        resultado.dialog.dismiss();
                    }
                    GlobalFunctions.logError(resultado,
                            "handler", "No se han recibido datos de la actividad llamadora");
                    resultado.finish();
                    break;
                case 52:
                    if (resultado.dialog != null) {
                        resultado.dialog.dismiss();
                    }
                    // An empty Intent is returned, so the caller gets only the result code.
                    resultado.setResult(Activity.RESULT_CANCELED, new Intent());
                    resultado.finish();
                    resultado.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 55:
                    if (resultado.dialog != null) {
                        resultado.dialog.dismiss();
                    }
                    resultado.setResult(Activity.RESULT_OK, new Intent());
                    resultado.finish();
                    break;
            }
        } catch (Exception e) {
            // A failure while closing is only logged, and the message is then dropped.
            GlobalFunctions.logError(resultado, "Handler", e.getMessage());
        }
    }
}
