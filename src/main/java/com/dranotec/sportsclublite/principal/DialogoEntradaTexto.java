/*
 * Shows a text input dialog whose title, empty-input message, empty-allowed flag and default text
 * come from the intent extras and go straight into the TextInputDialog constructor. The back key
 * posts message 32 to TextDialogHandler.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Actividad de entrada de texto.
 *
 */
public class DialogoEntradaTexto extends Activity {

    /**
     * Controlador.
     */
    TextInputDialog controller = null;

    /**
     * Manejador.
     */
    Handler handler = new TextDialogHandler(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // A failure in the superclass call is only logged, so an exception here never ends the
            // activity during a configuration change.
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle valores = getIntent().getExtras();

            // All four values are evaluated before the constructor runs. A missing titulo,
            // mensajeVacio or permitirVacio throws and leaves controller null. A missing defecto
            // only gives null through getString.
            controller = new TextInputDialog(this, this,
                    valores != null ? valores.get("titulo").toString() : "Valor?",
                    valores != null ? valores.get("mensajeVacio").toString() : "Vac\u00edo?",
                    valores != null ? Boolean.parseBoolean(valores.get("permitirVacio").toString()) : false,
                    valores != null ? valores.getString("defecto") : "");
        } catch (Exception e) {
            // Nothing is posted to the handler on failure, so controller simply stays null.
            GlobalFunctions.logError(this, "OnCreate", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            handler.sendEmptyMessage(32);
        // Returning the superclass result keeps the default back handling, so message 32 is queued
        // and the key is still processed as usual.
        return super.onKeyDown(keyCode, event);
    }
}
