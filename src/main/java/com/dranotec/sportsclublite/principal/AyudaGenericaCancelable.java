/*
 * Shows a GenericCancelableDialog whose title and layout come from the TITULO and LAYOUT intent
 * extras. Without extras it falls back to a placeholder title and layout 0. Exceptions in creation
 * and configuration changes are logged rather than thrown, and the back key posts message 31 to
 * the AyudaGenericaCancelableHandler that holds this activity.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Help using generic data and the message is cancelable.
 */
public class AyudaGenericaCancelable extends Activity {
    GenericCancelableDialog dialog = null;
    Handler handler = new AyudaGenericaCancelableHandler(this);

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        try {
            super.onConfigurationChanged(newConfiguration);
        }
        catch (Exception ex) {
            // Only logged; the activity keeps running after a failed configuration change.
            GlobalFunctions.logError(this, "OnConfigurationChanged", ex.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Bundle extras = this.getIntent().getExtras();
            // If the extras exist but lack TITULO, get returns null and toString throws. The catch
            // below then logs it and leaves the dialog null.
            String title = extras != null ? extras.get("TITULO").toString() : "Valor?";
            int layout = extras != null ? extras.getInt("LAYOUT") : 0;

            this.dialog = new GenericCancelableDialog(this, this, title, layout);
        }
        catch (Exception ex) {
            // The activity stays open with no dialog when creation fails.
            GlobalFunctions.logError(this, "OnCreate", ex.getMessage());
        }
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
