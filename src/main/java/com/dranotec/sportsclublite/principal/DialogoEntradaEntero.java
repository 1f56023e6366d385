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
    IntegerInputDialog controlador;
    /**
     * Manejador.
     */
    Handler manejador = new IntegerDialogHandler(this);

    // Variables recibidas
    /** Titulo. */
    String titulo;
    /** Minimo. */
    int minimo;
    /** Maximo. */
    int maximo;
    /** Encabezado para la entrada. */
    String encabezadoInput;
    /** Indica si la entrada puede estar vacia. */
    boolean permitirInputVacio;
    /** Indica si la entrada puede estar en cero. */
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
            // With no extras, the fallbacks apply. With extras, every key must exist, or
            // toString() on null throws and the rest of onCreate is skipped.
            Bundle valores = getIntent().getExtras();

            titulo = valores != null ? valores.get("titulo").toString() : "Valor?";
            // Integer.parseInt needs integer text. A Float extra 5.0 becomes "5.0" and throws,
            // while an Integer 5 or the String "5" gives 5.
            minimo = valores != null ? Integer.parseInt(valores.get("minimo").toString()) : 0;
            maximo = valores != null ? Integer.parseInt(valores.get("maximo").toString()) : 100;
            encabezadoInput = valores != null ? valores.get("encabezadoInput").toString() : "Dato";
            permitirInputVacio = valores != null ? Boolean.parseBoolean(valores.get("permitirInputVacio").toString()) : false;
            permitirInputCero = valores != null ? Boolean.parseBoolean(valores.get("permitirInputCero").toString()) : false;

            // Created only after every field is set. Any earlier exception leaves controlador
            // null.
            controlador = new IntegerInputDialog(this, this);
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
