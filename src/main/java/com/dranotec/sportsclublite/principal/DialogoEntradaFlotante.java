package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Actividad del dialogo de entrada del valor flotante.
 *
 */
public class DialogoEntradaFlotante extends Activity {

    /**
     * Controlador.
     */
    FloatInputDialog controller;
    /**
     * Manejador.
     */
    Handler handler = new FloatDialogHandler(this);

    // Variables recibidas
    /** Titulo. */
    String title;
    /** Minimo. */
    float minValue;
    /** Maximo. */
    float maxValue;
    /** Valor mostrado. */
    float shownValue;
    /** Encabezado para la entrada. */
    String header;
    /** Indica si la entrada puede estar vacia. */
    boolean allowEmpty;
    /** Indica si la entrada puede tener cero. */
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
            // With no extras, the fallbacks apply. With extras, every key read below must exist,
            // or toString() on null throws.
            Bundle valores = getIntent().getExtras();

            title = valores != null ? valores.get("titulo").toString() : "Valor?";
            // Float.parseFloat accepts integer text too. An Integer extra 5 becomes "5" and then
            // 5.0f.
            minValue = valores != null ? Float.parseFloat(valores.get("minimo").toString()) : 0;
            maxValue = valores != null ? Float.parseFloat(valores.get("maximo").toString()) : 100;
            // Required like the others when extras exist. The fallback is 0.
            shownValue = valores != null ? Float.parseFloat(valores.get("valorMostrado").toString()) : 0;
            header = valores != null ? valores.get("encabezadoInput").toString() : "Dato";
            allowEmpty = valores != null ? Boolean.parseBoolean(valores.get("permitirInputVacio").toString()) : false;
            allowZero = valores != null ? Boolean.parseBoolean(valores.get("permitirInputCero").toString()) : false;

            // Created only after every field is set. An earlier exception leaves controller null.
            controller = new FloatInputDialog(this, this);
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
