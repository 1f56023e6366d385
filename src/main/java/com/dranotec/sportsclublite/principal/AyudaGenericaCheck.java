/*
 * Shows an AyudaTextoDialog built from the LAYOUT, TITULO and MENSAJECHECK intent extras, the last
 * being an extra string passed on to the dialog. If the intent has no extras, it logs the problem
 * and posts message 31, the same message the back key sends. That message goes to the
 * AyudaGenericaCheckHandler, which is created with this activity.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.CheckBox;

import global.GlobalFunctions;

/**
 * Generic help with checkbox.
 */
public class AyudaGenericaCheck extends Activity {
    AyudaTextoDialog dialog = null;
    Handler handler = new AyudaGenericaCheckHandler(this);
    CheckBox checkBox;

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();

        if (extras == null) {
            // Check received values.
            GlobalFunctions.logError(this, "OnCreate", "Comprueba el layout recibido");
            // Sends message 31, the same message the back key sends, and builds no dialog.
            this.handler.sendEmptyMessage(31);
            return;
        }

        // getInt gives 0 and getString gives null for any key missing from a bundle that is
        // present.
        this.dialog = new AyudaTextoDialog(this, this, extras.getInt("LAYOUT"), extras.getString("TITULO"), extras.getString("MENSAJECHECK"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts 31 and still passes the event to super, so default back handling also runs.
            this.handler.sendEmptyMessage(31);
        }

        return super.onKeyDown(keyCode, event);
    }
}
