/*
 * Shows a TextDialog built from the LAYOUT and TITULO intent extras. If the intent has no extras,
 * it logs the problem and posts message 31, the same message the back key sends. That message goes
 * to the AyudaGenericaHandler, which is created with this activity.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Help and generic.
 */
public class AyudaGenerica extends Activity {
    TextDialog dialog = null;
    Handler handler = new AyudaGenericaHandler(this);

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();

        if (extras == null) {
            // Comprobar el layout recibido.
            GlobalFunctions.logError(this, "OnCreate", "Comprueba el layout recibido");
            // Sends message 31, the same message the back key sends, and builds no dialog.
            this.handler.sendEmptyMessage(31);
            return;
        }

        // getInt gives 0 and getString gives null when a key is missing from a bundle that is
        // present; the activity is passed twice to the dialog.
        this.dialog = new TextDialog(this, this, extras.getInt("LAYOUT"), extras.getString("TITULO"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After posting 31 the key event still goes to super, so the platform's own back
            // handling also runs.
            this.handler.sendEmptyMessage(31);
        }

        return super.onKeyDown(keyCode, event);
    }
}
