package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Actividad para procesar el dialogo de entrada de un numero entero.
 *
 */
public class DialogoEntradaEntero extends Activity {

    /**
     * Controlador.
     */
    IntegerInputDialog controller;
    /**
     * Manejador.
     */
    Handler handler = new IntegerDialogHandler(this);

    // Variables recibidas
    /** Titulo. */
    String title;
    /** Minimo. */
    int minValue;
    /** Maximo. */
    int maxValue;
    /** Encabezado para la entrada. */
    String header;
    /** Indica si la entrada puede estar vacia. */
    boolean allowEmpty;
    /** Indica si la entrada puede estar en cero. */
    boolean allowZero;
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
            // With no extras, the fallbacks apply. With extras, every key must exist, or
            // toString() on null throws and the rest of onCreate is skipped.
            Bundle valores = getIntent().getExtras();

            title = valores != null ? valores.get("titulo").toString() : "Valor?";
            // Integer.parseInt needs integer text. A Float extra 5.0 becomes "5.0" and throws,
            // while an Integer 5 or the String "5" gives 5.
            minValue = valores != null ? Integer.parseInt(valores.get("minimo").toString()) : 0;
            maxValue = valores != null ? Integer.parseInt(valores.get("maximo").toString()) : 100;
            header = valores != null ? valores.get("encabezadoInput").toString() : "Dato";
            allowEmpty = valores != null ? Boolean.parseBoolean(valores.get("permitirInputVacio").toString()) : false;
            allowZero = valores != null ? Boolean.parseBoolean(valores.get("permitirInputCero").toString()) : false;

            // Created only after every field is set. Any earlier exception leaves controller
            // null.
            controller = new IntegerInputDialog(this, this);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnCreate", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts message 32 and still lets super handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            handler.sendEmptyMessage(32);
        return super.onKeyDown(keyCode, event);
    }
}
