/*
 * Reads seven strings from the intent extras, builds a Radio3OptionsDialog that gets this
 * activity, and passes back-key presses to Radio3Handler as message 32. The dialog and the handler
 * both hold this activity and can reach its package-private fields, including selectedOption.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import global.GlobalFunctions;

/**
 * Activity for a choice among three options. Headings, option texts and explanations come from the
 * intent extras. selectedOption stays -1 until an option is chosen.
 */
public class DialogoEntrada3RadioButton extends Activity{
	
	String header;
	String text1;
	String text2;
	String text3;
	String explanation1;
	String explanation2;
	String explanation3;
	Radio3OptionsDialog optionsDialog = null;
	int selectedOption = -1;
	Handler handler = new Radio3Handler(this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
			super.onConfigurationChanged(newConfig);
		}catch (Exception e){GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		try{
	        super.onCreate(savedInstanceState);
	        
			//leer los parametros de entrada
	        Bundle extras = getIntent().getExtras();
	        // When the bundle is absent every text falls back to "error". A bundle that lacks a
	        // single key gives null for that field instead.
	        header = extras!=null ? extras.getString("encabezado") : "error";
	        explanation1 = extras!=null ? extras.getString("explica1") : "error";
	        explanation2 = extras!=null ? extras.getString("explica2") : "error";
	        explanation3 = extras!=null ? extras.getString("explica3") : "error";
	        text1 = extras!=null ? extras.getString("texto1") : "error";
	        text2 = extras!=null ? extras.getString("texto2") : "error";
	        text3 = extras!=null ? extras.getString("texto3") : "error";
	    
	        // Built last, after every text field has been assigned from the extras.
	        optionsDialog = new Radio3OptionsDialog(this, DialogoEntrada3RadioButton.this);
	    
	        }catch (Exception e){GlobalFunctions.logError(this, "OnCreate", e.getMessage());}
    }
	
    //boton back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Message 32 is sent, and the key then still goes to super without being consumed
			// here.
			handler.sendEmptyMessage(32);
		}
		return super.onKeyDown(keyCode, event);
	}
}
