/*
 * Collects the values for the full note form from the launching intent's extras, then hands this
 * activity, twice, to AnotacionFormulario. The fields below are filled in onCreate before that
 * constructor runs. A failed onCreate and the back key both post message 32 to
 * AnotacionCompletaHandler, so those two exits share one path.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Activity del dialogo de entrada del apunte completo, incluyendo su numero y su texto.
 *
 */
public class DialogoEntradaAnotacionCompleta extends Activity {

    /**
     * Controlador.
     */
    AnotacionFormulario controller = null;
    /**
     * Manejador.
     */
    Handler handler = new AnotacionCompletaHandler(this);

    // Variables recibidas
    /** Titulo. */
    String title;
    /** Minimo. */
    float minValue;
    /** Maximo. */
    float maxValue;
    /** Indica si la entrada del numero puede estar vacia. */
    boolean allowEmptyNumber;
    boolean allowZero;
    /** Indica si la entrada del texot puede estar vacia. */
    boolean allowEmptyText;
    String lastText;
    /** Nombre de la base de datos. */
    String databaseName;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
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

            // With no extras every field takes a default (Ventana, 0, 100, false, empty database
            // name). With extras, a missing key makes get() return null, and toString() then
            // throws.
            title = valores != null ? valores.get("titulo").toString() : "Ventana";
            minValue = valores != null ? Float.parseFloat(valores.get("minimo").toString()) : 0;
            maxValue = valores != null ? Float.parseFloat(valores.get("maximo").toString()) : 100;
            allowEmptyNumber =
                    valores != null ? Boolean.parseBoolean(valores.get("permitirInputNumeroVacio").toString()) : false;
            allowEmptyText =
                    valores != null ? Boolean.parseBoolean(valores.get("permitirInputTextoVacio").toString()) : false;
            // getString gives null for a missing key instead of throwing, so an absent BD does not
            // abort creation.
            databaseName = valores != null ? valores.getString("BD") : "";

            controller = new AnotacionFormulario(this, this);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnCreate", e.getMessage());
            // A failed read, such as maximo holding text that parseFloat rejects, still sends
            // message 32, the same message the back key sends.
            handler.sendEmptyMessage(32);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            handler.sendEmptyMessage(32);
        return super.onKeyDown(keyCode, event);
    }
}
