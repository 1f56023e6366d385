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
    FloatInputDialog controlador;
    /**
     * Manejador.
     */
    Handler manejador = new FloatDialogHandler(this);

    // Variables recibidas
    /** Titulo. */
    String titulo;
    /** Minimo. */
    float minimo;
    /** Maximo. */
    float maximo;
    /** Valor mostrado. */
    float valorMostrado;
    /** Encabezado para la entrada. */
    String encabezadoInput;
    /** Indica si la entrada puede estar vacia. */
    boolean permitirInputVacio;
    /** Indica si la entrada puede tener cero. */
    boolean permitirInputCero;
    String resultado;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle celdasEstado) {
        try {
            super.onCreate(celdasEstado);
            // With no extras, the fallbacks apply. With extras, every key read below must exist,
            // or toString() on null throws.
            Bundle valores = getIntent().getExtras();

            titulo = valores != null ? valores.get("titulo").toString() : "Valor?";
            // Float.parseFloat accepts integer text too. An Integer extra 5 becomes "5" and then
            // 5.0f.
            minimo = valores != null ? Float.parseFloat(valores.get("minimo").toString()) : 0;
            maximo = valores != null ? Float.parseFloat(valores.get("maximo").toString()) : 100;
            // Required like the others when extras exist. The fallback is 0.
            valorMostrado = valores != null ? Float.parseFloat(valores.get("valorMostrado").toString()) : 0;
            encabezadoInput = valores != null ? valores.get("encabezadoInput").toString() : "Dato";
            permitirInputVacio = valores != null ? Boolean.parseBoolean(valores.get("permitirInputVacio").toString()) : false;
            permitirInputCero = valores != null ? Boolean.parseBoolean(valores.get("permitirInputCero").toString()) : false;

            // Created only after every field is set. An earlier exception leaves controlador null.
            controlador = new FloatInputDialog(this, this);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnCreate", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts message 32 and still lets super handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            manejador.sendEmptyMessage(32);
        return super.onKeyDown(keyCode, event);
    }
}
