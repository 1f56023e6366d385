/*
 * Handler for Principal's messages. Code 30 starts DialogoSeleccionBD with request code 30, so its
 * result comes back to Principal, and 31 finishes Principal with RESULT_OK. Any other code is
 * ignored.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PrincipalHandler extends Handler {

    final Principal actividad;

    PrincipalHandler(Principal actividad) { this.actividad = actividad; }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 30:
                final Intent selBD = new Intent(actividad, DialogoSeleccionBD.class);
                // The request code matches the message code, so Principal's result callback sees
                // 30 for this screen.
                actividad.startActivityForResult(selBD, 30);
                break;
            case 31:
                actividad.setResult(Activity.RESULT_OK);
                actividad.finish();
                break;
            default:
                break;
        }
    }
}
