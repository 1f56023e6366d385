package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Activity del dialogo de entrada del apunte, incluyendo su numero y su texto.
 *
 */
public class DialogoEntradaAnotacion extends Activity {

    /**
     * Controlador.
     */
    AnotacionDialog controller;
    /**
     * Manejador.
     */
    Handler handler = new AnotacionHandler(this);

    // Variables recibidas
    /** Titulo. */
    String title;
    /** Minimo. */
    float minValue;
    /** Maximo. */
    float maxValue;
    /** Encabezado para la entrada del numero. */
    String numberHeader;
    /** Indica si la entrada del numero puede estar vacia. */
    boolean allowEmptyNumber;
    boolean allowZero;
    /** Encabezado para la entrada del texto. */
    String textHeader;
    /** Indica si la entrada del texot puede estar vacia. */
    boolean allowEmptyText;
    String lastText;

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
            // Extras are optional as a whole: with none, every field takes the fallback after the
            // colon. If extras exist, every key read here must be present, since a missing key
            // makes get() return null and toString() throws.
            Bundle valores = getIntent().getExtras();

            title = valores != null ? valores.get("titulo").toString() : "Ventana";
            // Numbers go through toString, so the extra may be a String or any boxed number. For
            // example, an Integer 5 becomes "5" and then 5.0f.
            minValue = valores != null ? Float.parseFloat(valores.get("minimo").toString()) : 0;
            maxValue = valores != null ? Float.parseFloat(valores.get("maximo").toString()) : 100;
            numberHeader = valores != null ? valores.get("encabezadoInputNumero").toString() : "Dato";
            // parseBoolean gives true only for "true" in any letter case. Any other text gives
            // false.
            allowEmptyNumber =
                    valores != null ? Boolean.parseBoolean(valores.get("permitirInputNumeroVacio").toString()) : false;
            textHeader = valores != null ? valores.get("encabezadoInputTexto").toString() : "Apunte";
            allowEmptyText =
                    valores != null ? Boolean.parseBoolean(valores.get("permitirInputTextoVacio").toString()) : false;

            // The controller is built only after every field is set. An exception earlier jumps to
            // the catch, so controller stays null.
            controller = new AnotacionDialog(this, this);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnCreate", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts message 32 and still calls super, so the platform's own back handling is not
        // suppressed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            handler.sendEmptyMessage(32);
        return super.onKeyDown(keyCode, event);
    }
}
