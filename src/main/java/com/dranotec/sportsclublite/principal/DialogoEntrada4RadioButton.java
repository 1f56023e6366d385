/*
 * Four-option version of the radio-choice activity. It reads a heading, four option texts and four
 * explanations from the intent extras, plus the option chosen so far, then builds a
 * Radio4OptionsDialog that gets this activity. Radio4Handler receives message 32 on the back key.
 * The dialog and the handler share this activity's package-private fields.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

public class DialogoEntrada4RadioButton extends Activity{
	
	String encabezadoDialogo;
	String textoOpcion1;
	String textoOpcion2;
	String textoOpcion3;
	String textoOpcion4;
	String explica1;
	String explica2;
	String explica3;
	String explica4;
	
	Radio4OptionsDialog optionsDialog = null;
	
	/**
	 * -1 lasts only if onCreate throws before the extras are read; otherwise the value comes from
	 * the extras.
	 */
	int opcionEscogida = -1;
	
	Handler handler = new Radio4Handler(this);
	
	//cambio a portrait o landscape
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{super.onConfigurationChanged(newConfig);}
		catch (Exception e){GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		try{
	        super.onCreate(savedInstanceState);
	        
			//leer los parametros de entrada
	        Bundle extras = getIntent().getExtras();
	        // Every text becomes "error" when the bundle is absent, while a single missing key
	        // yields null.
	        encabezadoDialogo = extras!=null ? extras.getString("encabezado") : "error";
	        explica1 = extras!=null ? extras.getString("explica1") : "error";
	        explica2 = extras!=null ? extras.getString("explica2") : "error";
	        explica3 = extras!=null ? extras.getString("explica3") : "error";
	        explica4 = extras!=null ? extras.getString("explica4") : "error";
	        textoOpcion1 = extras!=null ? extras.getString("texto1") : "error";
	        textoOpcion2 = extras!=null ? extras.getString("texto2") : "error";
	        textoOpcion3 = extras!=null ? extras.getString("texto3") : "error";
	        textoOpcion4 = extras!=null ? extras.getString("texto4") : "error";
	        // getInt returns 0 for a missing key, so the result is 0 whether the bundle is absent
	        // or only the opcionEscogida key is missing. For example, an intent without that key
	        // starts with the first option, position 0.
	        opcionEscogida = (extras!=null ? extras.getInt("opcionEscogida") : 0);
	        
	        // Built only after every field, including opcionEscogida, has been set.
	        optionsDialog = new Radio4OptionsDialog(this, DialogoEntrada4RadioButton.this);
	        
	        }catch (Exception e){GlobalFunctions.logError(this, "OnCreate()", e.getMessage());}
    }
	
    //boton back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Message 32 is sent, and the event then still reaches super.
			handler.sendEmptyMessage(32);
		}
		return super.onKeyDown(keyCode, event);
	}
}
