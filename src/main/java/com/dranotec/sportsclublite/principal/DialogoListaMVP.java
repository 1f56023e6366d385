/*
 * Lists MVP rows that TeamDraft fills from the database named by the "BD" extra. onCreate builds
 * the layout and adapter, then reads the introduccionMvp flag from the control table; when it is
 * "1" it clears the flag and sends handler message 36. Every options-menu choice is sent to
 * MvpHandler as a message carrying the item id, and the handler does the work. Back returns
 * RESULT_OK with an empty intent.
 */
package com.dranotec.sportsclublite.principal;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import app.club.TeamDraft;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DialogoListaMVP extends ListActivity
{
	SimpleDateFormat dateFormat;
	private String databaseName = "";
	
	TeamDraft teamDatabase = null;
	
	/**
	 * Selects fill criterion 1 when true and 0 when false; onCreate reads it.
	 */
	private boolean alternativeView = false;
	
	MvpAdapter adapter = null;
	
	/**
	 * Kept between configuration changes and reused by new adapters, so rotating does not query
	 * the database again.
	 */
	private ArrayList players = null;
	
	private Handler handler = new MvpHandler(this);
	
	/**
	 * Inflates the layout again and binds a new adapter to the existing players list without
	 * refilling it.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
	    	setContentView(R.layout.mvp_list);
	    	// The new header needs its menu listener again.
	    	((TextView) findViewById(R.id.textoEncabezado)).setOnClickListener(new BotonMenuMvpListener(this));
			setListAdapter(new MvpAdapter(this, this, players));
		}
		catch(Exception ex)
		{
			GlobalFunctions.logError(this, "OnConfigurationChanged", ex.getMessage());
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		try
	    {
			super.onCreate(savedInstanceState);
			
			dateFormat = new SimpleDateFormat(getString(R.string.format_datetime_short));
			
		    try
		    {
				Bundle bundle = this.getIntent().getExtras();

		    	setContentView(R.layout.mvp_list);
		    	
		    	TextView textoEncabezado = (TextView) findViewById(R.id.textoEncabezado);
				textoEncabezado.setOnClickListener(new BotonMenuMvpListener(this));

		    	databaseName = bundle!=null?bundle.getString("BD"):"";
		    	
				teamDatabase = new TeamDraft(databaseName, this);
		    	
				// The list is created or emptied so fillMvpDialogList starts from zero rows.
				if (players == null)
					players = new ArrayList();
				else
					players.clear();
				
				teamDatabase.fillMvpDialogList((alternativeView?1:0), players);

				adapter = new MvpAdapter(this, this, players);
				setListAdapter(adapter);
		    }
		    catch(Exception ex)
		    {
		    	GlobalFunctions.logError(this, "CreaLista", ex.getMessage());
				// The caller gets RESULT_OK even when the list could not be built.
				setResult(RESULT_OK, new Intent());
				// The screen closes without the intro check below, so the intro stays pending.
				finish();
				return;
		    }
		    
		    SQLiteDatabase db = null;
		    Cursor cursor = null;
		    
		    // The MVP introduction is shown only once; the flag is cleared here
		    try
			{
			  db = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
			  // Reads the flag from the first row; if the table has no row, getString throws and
			  // the error is logged under "chequearCondiciones".
			  cursor = db.rawQuery("select introduccionMvp from control", null);
			  cursor.moveToFirst();
			  
			  boolean mustShow = cursor.getString(0).equals("1");
			  cursor.close();

        	  // The flag is written before the message is sent, so the introduction is not
        	  // requested again on a later opening.
        	  if (mustShow)
			    db.execSQL("update control set introduccionMvp=0");
        	  
			  db.close();
			  
        	  if (mustShow)
        		  handler.sendEmptyMessage(36);
			}
		    catch(Exception ex)
		    {
		    	GlobalFunctions.logError(this, "chequearCondiciones", ex.getMessage());
		    }
			finally
			{
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();				    		
			}
	    }
		catch(Exception ex)
		{
		    	GlobalFunctions.logError(this, "OnCreate", ex.getMessage());
		}
	}

	/**
	 * These ids are not handled here; onMenuItemSelected forwards each one to the handler, and id
	 * 36 is also the message used for the introduction.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{		
		super.onCreateOptionsMenu(menu);
	    
	    SubMenu subMenu = menu.addSubMenu(getString(R.string.menu_exportmenu));
	    subMenu.add(0, 31, 0, getString(R.string.word_Archivo) + " (Txt)"); 
	    subMenu.add(0, 37, 1, getString(R.string.word_Archivo) + " (Html)");
	    subMenu.add(0, 33, 2, getString(R.string.word_Imagen) + " (PNG)"); 

	    subMenu = menu.addSubMenu(getString(R.string.menu_sharemenu));
	    subMenu.add(0, 32, 3, getString(R.string.word_Textoplano)); 
	    subMenu.add(0, 39, 4, getString(R.string.word_Archivo) + " (Html)");
	    subMenu.add(0, 38, 5, getString(R.string.word_Imagen) + " (PNG)");
	    
	    menu.add(0, 41, 3, getString(R.string.frase_AverageOrTotal));
	    menu.add(0, 36, 4, getString(R.string.menu_help));
	    menu.add(0, 40, 5, getString(R.string.button_exit));
	    
		return true;
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(RESULT_OK, new Intent());
			finish();
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Forwards the item id as a handler message, so the action runs later from the message queue;
	 * always returns true.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		super.onMenuItemSelected(featureId, item);
		handler.sendEmptyMessage(item.getItemId());
		return true;
	}
}
