/*
 * Shows a club's top-scorer ranking and lets it be exported or shared as plain text. onCreate
 * first reads the database named by the "BD" intent extra into parallel arrays, one slot per
 * player in rank order, and then builds the list layout, whose adapter is given this activity. The
 * report builder, the text export (item 81) and the share item (88) all reuse those arrays, the
 * club name and dateFormat. The HTML and PNG items only show a toast, while the exit item and a
 * failed load both send message 31 to the handler.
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

import com.dranotec.sportsclublite.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogoListaMaximosAnotadores extends ListActivity {

	private String dbName								= "";
	private String clubName								= "";

	private SimpleDateFormat dateFormat					= null;

	/**
	 * These are parallel arrays: index i holds the player ranked i+1. All are sized from the same
	 * cursor count, and they stay null when the intent has no extras.
	 */
	String[]	playerNames;
	String[]	playerPositions;
	int[]		ranks;
	int[]		goals;
	int[]		matchCounts;
	float[]		goalAverages;

	// accion de menus
	private Handler handler	= new TopScorersFinishHandler(DialogoListaMaximosAnotadores.this);


	/**
	 * Building the layout in its own method lets a configuration change rebuild the view from the
	 * loaded arrays without querying again; errors are logged, not rethrown.
	 */
	private void buildLayout(){
		try {
			setContentView(R.layout.topscorers_list);

			TextView titleView = (TextView) findViewById(R.id.textoEncabezado);
			titleView.setOnClickListener(new TopScorersMenuClickListener(this));
			setListAdapter(new TopScorersAdapter(DialogoListaMaximosAnotadores.this, DialogoListaMaximosAnotadores.this));
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaMaximosAnotadores.this, "CreaLista_PrepararLayout", e.getMessage());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		try {
			super.onConfigurationChanged(config);
			buildLayout();
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaMaximosAnotadores.this, "OnConfigurationChanged", e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before loading so that the report header and the share subject can format the
		// current time.
		dateFormat		= new SimpleDateFormat(getString(R.string.format_datetime_short));

		// Loading before buildLayout means the arrays are already filled when the adapter is
		// created.
		loadTopScorers();
		buildLayout();
	}

	private void loadTopScorers(){
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			Bundle extras = getIntent().getExtras();

			if (extras == null) {
				// Without extras there is no database name, so nothing is read and the handler
				// gets message 31, the same message the exit item sends.
				handler.sendEmptyMessage(31);
			} else {
				dbName = extras.getString("BD");
				db = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
				// Only the first control row is read, for the club name used in the report header
				// and the export path.
				c = db.rawQuery("select * from control", null);
				c.moveToFirst();
				clubName = c.getString(c.getColumnIndex("nombreClub"));
				c.close();

				// The join keeps only persons whose posicion matches a posiciones code. Players
				// are ordered by score descending, and among equal scores the one with fewer
				// matches ranks higher; matches are won plus drawn plus lost.
				c = db.rawQuery("select P.nombre as nombre, D.descripcion as posicion, P.tanteo as tantos, " +
						"(P.partidosGanados+P.partidosEmpatados+P.partidosPerdidos) as partidos" +
						" from personas P, posiciones D where P.posicion=D.codigo " +
						"order by tantos desc, partidos asc", null);
				playerNames		= new String[c.getCount()];
				playerPositions	= new String[c.getCount()];
				ranks			= new int[c.getCount()];
				goals			= new int[c.getCount()];
				matchCounts		= new int[c.getCount()];
				goalAverages	= new float[c.getCount()];
				for (int i=0; i<c.getCount(); i++) {
					c.moveToPosition(i);

					// Rank is the row position plus one, so players with equal scores and matches
					// still get distinct ranks, e.g. 3 and 4.
					ranks[i]			= i+1;
					playerNames[i]		= c.getString(c.getColumnIndex("nombre"));
					playerPositions[i]	= c.getString(c.getColumnIndex("posicion"));
					// Score and match count are parsed from text, so a null or non-numeric value
					// throws. The loop then stops and the screen closes.
					goals[i]			= Integer.parseInt(c.getString(c.getColumnIndex("tantos")));
					matchCounts[i]		= Integer.parseInt(c.getString(c.getColumnIndex("partidos")));
					// Casting before dividing gives a fractional average, e.g. 7 goals over 4
					// matches is 1.75; zero matches yields 0 rather than Infinity or NaN.
					goalAverages[i]		= matchCounts[i]==0 ? 0 : (float)goals[i]/matchCounts[i];
				}
				c.close();
				db.close();
			}
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaMaximosAnotadores.this, "CreaLista_PrepararDatos", e.getMessage());
			// Lists left empty or half filled are not shown: the screen closes as it does without
			// extras.
			handler.sendEmptyMessage(31);
		} finally{
			// These closes cover the exception path, where the closes inside the try are skipped.
			if(c!=null) c.close();
			if(db!=null) db.close();
		}
	}

	/**
	 * Builds the report by concatenation: a header of club name, list title and current time, then
	 * one line per player with rank, name, position, score, and the average (formatted by
	 * decimalTwoFormat) with the match count.
	 */
	private String buildReportText(){
		String results	= "";

		results	+= clubName + " - " + getString(R.string.menu_ListaAnotadores) + " - " +
				dateFormat.format(new Date()) + "\n\n";

		for (int i=0; i<playerNames.length; i++) {
			results	+= (i+1) + ".\t" + playerNames[i] + " (" + playerPositions[i] + ") \t" + 
					goals[i] + " (" + getString(R.string.word_Promedio) + ": " + 
					global.Formats.decimalTwoFormat.format(goalAverages[i]) + " " + 
					getString(R.string.word_tras) + " " + matchCounts[i] + " " + 
					getString(R.string.word_partidos) + ")\n";
		}

		return results;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);

		// Item ids must match the switch in onOptionsItemSelected: 81 and 88 do the work, 87, 90,
		// 89 and 91 only show the onlyLite toast, and 31 exits.
		SubMenu exportMenu	= menu.addSubMenu(getString(R.string.menu_exportmenu));
		exportMenu.add(0, 81, 0, 
				getString(R.string.word_Archivo) + " (Txt)");
		exportMenu.add(0, 87, 1, 
				getString(R.string.word_Archivo) + " (Html)");
		exportMenu.add(0, 90, 2, 
				getString(R.string.word_Archivo) + " (Png)");

		SubMenu shareMenu	= menu.addSubMenu(getString(R.string.menu_sharemenu));
		shareMenu.add(0, 88, 0, 
				getString(R.string.word_Archivo) + " (Txt)");
		shareMenu.add(0, 89, 1, 
				getString(R.string.word_Archivo) + " (Html)");
		shareMenu.add(0, 91, 1, 
				getString(R.string.word_Archivo) + " (Png)");

		menu.add(0, 31, 2, 
				getString(R.string.button_exit));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		super.onOptionsItemSelected(item);
		switch(item.getItemId()){
		case 81:
			if(global.GlobalFunctions.checkSdCardAvailable(this)){
				// The path depends on the club name loaded earlier, and the toast echoes it;
				// nothing is written unless checkSdCardAvailable returns true.
				String filePath	= global.FilePaths.getTopScorersPath(clubName);
				global.GlobalFunctions.writeTextFile(filePath, buildReportText());
				global.GlobalFunctions.showCustomToast(DialogoListaMaximosAnotadores.this, getString(R.string.frase_datosguardados)+
						" \""+filePath+"\"", R.drawable.icon2);
			}
			break;
		case 87:
			global.GlobalFunctions.showCustomToast(DialogoListaMaximosAnotadores.this, getString(R.string.onlyLite), R.drawable.icon2);
			break;
		case 90:
			global.GlobalFunctions.showCustomToast(DialogoListaMaximosAnotadores.this, getString(R.string.onlyLite), R.drawable.icon2);
			break;
		case 88:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// An empty recipient array leaves the address for the user to enter in the chosen app.
			shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[0]);
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
					clubName+" ("+getString(R.string.menu_ListaAnotadores)+
					" "+dateFormat.format(new Date())+")");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildReportText());
			startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_enviarResultados)));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case 89:
			global.GlobalFunctions.showCustomToast(DialogoListaMaximosAnotadores.this, getString(R.string.onlyLite), R.drawable.icon2);
			break;
		case 91:
			global.GlobalFunctions.showCustomToast(DialogoListaMaximosAnotadores.this, getString(R.string.onlyLite), R.drawable.icon2);
			break;
		case 31:
			// Exit goes through the handler with the same message as a failed load.
			handler.sendEmptyMessage(31);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return super.onKeyDown(keyCode, event);
	}
}
