/*
 * Activity that reads up to five match slots from the intent extras and turns each slot's coded
 * player list into readable names using the personas table. It then passes the team names and
 * validity flags to a ResultadoSinMarcadorDialog. onCreate opens the database named by the "bd"
 * extra once for the name lookup and closes it before filling five parallel arrays indexed by
 * slot. Control leaves through NoScoreResultHandler messages: 53 when no extras arrive and 52 on
 * the back key. ejecutarSQL runs one statement on a named database through the given activity and
 * logs any failure instead of throwing.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

public class DialogoAnotarResultadoSinMarcador extends Activity{
	
	/**
	 * Five-slot arrays, filled in onCreate; index i holds the extras with suffix i+1, and each
	 * array stays null if the intent carries no extras.
	 */
	private String[] equipoEnPartido;
	/**
	 * Starts as the identity order 0..4.
	 */
	int[] jugadoresEnOrden;
	private boolean[] jugadoresValidosEnPartido;
	String[] jugadoresEnPartido;
	/**
	 * Keeps the coded player string as received, while jugadoresEnPartido holds the decoded names.
	 */
	String[] jugadoresNombreEnPartido;
	String databaseName;
	/**
	 * Stays null if onCreate returns early or any step in it throws.
	 */
	ResultadoSinMarcadorDialog dialog = null;
	Handler handler = new NoScoreResultHandler(this);
	
	//ejecuta una sentencia SQL sobre la base de datos indicada
	static void ejecutarSQL(DialogoAnotarResultadoSinMarcador actividad, String nombreBD, String sql) {
		SQLiteDatabase db = null;
		try{
			db = actividad.openOrCreateDatabase(nombreBD, MODE_PRIVATE, null);
			db.execSQL(sql);
			db.close();
		}catch(Exception e){GlobalFunctions.logError(actividad, "EjecutarSQL", e.getMessage());}
		finally{if(db!=null) db.close();}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try{
			super.onConfigurationChanged(newConfig);
		}catch (Exception e){GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		Cursor c = null;
		SQLiteDatabase db = null;
        try{
	        super.onCreate(savedInstanceState);
	        
            Bundle extras = getIntent().getExtras();
            // Returns before the arrays are allocated, so every per-slot array stays null.
            if(extras == null){handler.sendEmptyMessage(53); return;}
            
            jugadoresNombreEnPartido = new String[5];
            jugadoresEnPartido = new String[5];
			jugadoresValidosEnPartido = new boolean[5];
			equipoEnPartido = new String[5];
			jugadoresEnOrden = new int[5];
			
			//leer parametros de entrada
			databaseName = extras.getString("bd");
			
			//leer tabla de personas de la base de datos
			db = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
			//cursor para los jugadores
			c = db.rawQuery("select nombre, codigo from personas", null);
			c.moveToFirst();
			// Parallel arrays: nombreJugadores[j] is the name for codigoJugadores[j].
			String[] nombreJugadores = new String[c.getCount()];
			int[] codigoJugadores = new int[c.getCount()];
			for(int i=0;i<c.getCount();i++){
				c.moveToPosition(i);
				// A non-numeric codigo makes parseInt throw; onCreate logs the error and leaves
				// dialog null.
				codigoJugadores[i]=Integer.parseInt(c.getString(1));
				nombreJugadores[i]=c.getString(0);
			}
			c.close();
			db.close();
			
			//leer cada jugador del partido
			for(int i=0; i<5;i++){
				// Both arrays start with the same string, but replace returns new strings, so the
				// coded copy survives. A missing jugadores extra gives null, and the replace or
				// equals call on it throws into the logging catch.
				jugadoresNombreEnPartido[i]=jugadoresEnPartido[i]= extras.getString("jugadores"+(i+1));
	        	equipoEnPartido[i] = extras.getString("equipo"+(i+1));
	        	jugadoresEnOrden[i] = i;
	        	
	        	// Going through get(...).toString() throws when the valido key is missing.
	        	jugadoresValidosEnPartido[i] = Boolean.parseBoolean(extras.get("valido"+(i+1)).toString());
	        	//sustituir los indices por nombres
				for(int j=0;j<nombreJugadores.length;j++){
					// Each code is matched with a semicolon on both sides; for example ";3;;7;"
					// with 3 → Ana and 7 → Luis becomes "Ana, ;7;" and then "Ana, Luis, ".
					String index = ";"+codigoJugadores[j]+";";
					String nombre = nombreJugadores[j]+", ";
					jugadoresEnPartido[i]=jugadoresEnPartido[i].replace(index, nombre);
				}//for j
				//quitar el separador final
				if(!jugadoresEnPartido[i].equals("")) jugadoresEnPartido[i]=jugadoresEnPartido[i].substring(0, jugadoresEnPartido[i].length()-2);
			}//for i
			dialog = new ResultadoSinMarcadorDialog(this, DialogoAnotarResultadoSinMarcador.this, getString(R.string.dialog_headerEnterResult), equipoEnPartido, jugadoresValidosEnPartido);
        }catch(Exception e){GlobalFunctions.logError(this,"OnCreate",e.getMessage());}
        finally{if(c!=null) c.close(); if(db!=null) db.close();}
    }
	
	//boton back
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The event still goes on to super, so the key is not consumed here.
			handler.sendEmptyMessage(52);
		}
		return super.onKeyDown(keyCode, event);
	}
}
