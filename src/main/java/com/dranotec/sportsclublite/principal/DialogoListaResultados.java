/*
 * Lists a club's match results grouped by day, with the scorers for each side, and offers deleting
 * a result, a text export and sharing. loadResults reads team names from control and player codes,
 * names, scores and match counts from personas. It then walks resultados newest first, adding a
 * header row whenever the day changes and one row per match to a set of parallel lists that the
 * list adapter and buildResultsText read by the same index. While walking, it recounts each
 * player's matches and points and logs any mismatch with the stored totals. Header rows carry team
 * ids -1 and match type -5, which the context menu and the text builder use to skip them. Deletion
 * is confirmed through a dialog that reports back to the handler with message 34 or 35.
 */
package com.dranotec.sportsclublite.principal;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DialogoListaResultados extends ListActivity {

	public static int colorLoss		= Color.argb(165, 255, 150, 150);
	public static int colorLight		= Color.argb(165, 255, 255, 255);
	public static int colorDark		= Color.BLACK;
	public static int colorDarkAlt	= Color.BLACK;

	float density;

	private String clubName					= null;
	private SimpleDateFormat shortDateFormat	= null,
	longDateFormat	= null;

	// Declaracion de variables
	AdapterView.AdapterContextMenuInfo contextInfo			= null;

	String dbName								= "";

	/**
	 * There is one entry per displayed row, including date headers, which hold placeholder " "
	 * strings. Every add in loadResults must touch each list so that indexes stay aligned.
	 */
	ArrayList<String> homeTeamNames				= null,
	awayTeamNames		= null,
	homeScorers			= null,
	awayScorers			= null,
	scoreTexts			= null,
	rawDates			= null,
	homePlayerCodes		= null,
	awayPlayerCodes		= null,
	homePlayerScores		= null,
	awayPlayerScores		= null;
	private ArrayList<String> displayDates		= null;
	ArrayList<Integer>	matchTypes				= null,
	homeTeamIds			= null,
	awayTeamIds			= null;

	/**
	 * Upper-cased outcome labels; onCreate sets them before loadResults uses them for marker score
	 * pairs.
	 */
	String  loseText, drawText, winText;

	/**
	 * Five team labels, each the team word plus the name from control; match rows index this array
	 * by stored team number, so only numbers 0 to 4 are valid.
	 */
	private String[] teamNames					= null;

	// accion de menus
	private Handler	handler	= new ResultDeleteHandler(DialogoListaResultados.this);

	/**
	 * Only match rows are written, because header rows have team id -1. Each match gives its
	 * unformatted date, a line such as "Team A  3 - 1  Team B", and one scorer line per side,
	 * followed by blank lines.
	 */
	private String buildResultsText(){
		String text	= getString(R.string.frase_MatchResultsAt) + " " + 
				longDateFormat.format(new Date())+"\n\n\n";

		for (int i=0; i<rawDates.size(); i++){
			// las filas de encabezado de fecha tienen equipo -1, el resto son partidos
			if(homeTeamIds.get(i)!=-1){
				text	+= getString(R.string.word_Date) + ": " + rawDates.get(i)+"\n";
				String t1	= teamNames[homeTeamIds.get(i)];
				String t2	= teamNames[awayTeamIds.get(i)];
				text	+= t1 + "  " + scoreTexts.get(i) + "  " + t2 +"\n";
				text	+= getString(R.string.word_Players) + " " + t1 + ": " + homeScorers.get(i) +"\n";
				text	+= getString(R.string.word_Players) + " " + t2 + ": " + awayScorers.get(i) +"\n\n\n";
			}
		}

		return text;
	}

	/**
	 * Runs from onCreate and replaces every list with a new one, so a second call rebuilds all
	 * rows instead of appending.
	 */
	public final void loadResults(){
		SQLiteDatabase db	= null;

		Cursor cNames       = null,
			   cPlayers 	= null,
			   cMatches 		= null;

		// Updated after each stage completes, so the error log names the last stage reached before
		// an exception.
		String cursorMarker	= "";
		try {
			density = getApplicationContext().getResources().getDisplayMetrics().density;
			Bundle extras			= getIntent().getExtras();
			setContentView(R.layout.result_list);

			TextView titleView	= (TextView) findViewById(R.id.textoEncabezado);
			titleView.setOnClickListener(new ResultsMenuClickListener(this));

			// nombre de la base de datos
			dbName						= (extras != null) ? extras.getString("BD") : "";

			displayDates    	= new ArrayList<String>();
			rawDates        	= new ArrayList<String>();
			matchTypes			= new ArrayList<Integer>();
			homeTeamIds			= new ArrayList<Integer>();
			awayTeamIds			= new ArrayList<Integer>();
			homePlayerCodes		= new ArrayList<String>();
			awayPlayerCodes		= new ArrayList<String>();
			homePlayerScores		= new ArrayList<String>();
			awayPlayerScores		= new ArrayList<String>();
			homeTeamNames		= new ArrayList<String>();
			awayTeamNames		= new ArrayList<String>();
			homeScorers			= new ArrayList<String>();
			awayScorers			= new ArrayList<String>();
			scoreTexts			= new ArrayList<String>();

			int indiceJugador,
			tanteo1,
			tanteo2;

			String tanteo1String,
			tanteoTemp,
			codigosTexto,
			tantos1Texto				= "",
			tantos2Texto				= "";

			String[]	codigos1Array	= null,
			codigos2Array	= null,
			tantos1Array	= null,
			tantos2Array	= null;

			String oldDate = "";

			db			= openOrCreateDatabase(dbName, MODE_PRIVATE, null);
			cNames		= db.rawQuery("select " +
					"nombreClub, " +
					"nombreEquipo1, " +
					"nombreEquipo2, " +
					"nombreEquipo3, " +
					"nombreEquipo4, " +
					"nombreEquipo5 " +
					"from control", null);
			// Columns are read by position, so the select must keep the club name first and then
			// teams 1 to 5.
			teamNames	= new String[5];

			cNames.moveToFirst();
			clubName			= cNames.getString(0);
			teamNames[0]		= getString(R.string.word_Team)+" "+cNames.getString(1);
			teamNames[1]		= getString(R.string.word_Team)+" "+cNames.getString(2);
			teamNames[2]		= getString(R.string.word_Team)+" "+cNames.getString(3);
			teamNames[3]		= getString(R.string.word_Team)+" "+cNames.getString(4);
			teamNames[4]		= getString(R.string.word_Team)+" "+cNames.getString(5);
			cursorMarker	= "Cursor2-NombresEquipo";
			cNames.close();		cNames	= null;

			cPlayers	= db.rawQuery("select nombre, codigo, " +
					"partidosGanados+partidosEmpatados+partidosPerdidos as partidosJugados, " +
					"tanteo from personas", null);

			// These arrays share the index k. tanteoTemp1 and jugadosTemp1 start at zero and are
			// filled while scanning results, for comparison with the stored tanteo and match
			// totals.
			String[]	nombreJugador	= new String[cPlayers.getCount()];
			int[]		codigoJugador	= new int[cPlayers.getCount()],
			tanteoJugador	= new int[cPlayers.getCount()],
			tanteoTemp1		= new int[cPlayers.getCount()],
			jugadosJugador	= new int[cPlayers.getCount()],
			jugadosTemp1	= new int[cPlayers.getCount()];
			for (int i=0; i<cPlayers.getCount(); i++){
				cPlayers.moveToPosition(i);
				
				codigoJugador[i]	= Integer.parseInt(cPlayers.getString(cPlayers.getColumnIndex("codigo")));
				tanteoJugador[i]	= Integer.parseInt(cPlayers.getString(cPlayers.getColumnIndex("tanteo")));
				jugadosJugador[i]	= Integer.parseInt(cPlayers.getString(cPlayers.getColumnIndex("partidosJugados")));
				nombreJugador[i]	= cPlayers.getString(cPlayers.getColumnIndex("nombre"));
			}
			cursorMarker	= "Cursor3-DatosJugadores";
			cPlayers.close();		cPlayers	= null;

			// Newest first, so headers appear in descending date order and all matches of one day
			// sit under a single header.
			cMatches		= db.rawQuery("select * from resultados order by fecha desc", null);

			for (int i=0; i<cMatches.getCount(); i++){
				cMatches.moveToPosition(i);
				// Column 0 holds the ISO date-time; formatting it without the hour gives a day
				// key, so two matches on the same day at different hours compare equal and share
				// one header.
				String newDate = longDateFormat.format(global.Formats.isoDateTimeFormat.parse(cMatches.getString(0)));

				// oldDate starts empty, so the first match always gets a header.
				if(!oldDate.equals(newDate)){
					scoreTexts.add(newDate);
					homeTeamNames.add(" ");
					awayTeamNames.add(" ");
					homeScorers.add(" ");
					awayScorers.add(" ");
					displayDates.add(newDate);
					rawDates.add(cMatches.getString(0));
					// Team ids -1 and type -5 mark the header; onCreateContextMenu and
					// buildResultsText test these values to skip it.
					homeTeamIds.add(-1);
					awayTeamIds.add(-1);
					matchTypes.add(-5);
					homePlayerCodes.add(" ");
					awayPlayerCodes.add(" ");
					homePlayerScores.add(" ");
					awayPlayerScores.add(" ");

					oldDate = newDate;
				}

				displayDates.add(newDate);
				rawDates.add(cMatches.getString(0));
				// Columns 1 and 3 hold the team numbers as text; they index teamNames, so a value
				// outside 0 to 4 throws and the load is cancelled.
				homeTeamNames.add(teamNames[Integer.parseInt(cMatches.getString(1))]);
				awayTeamNames.add(teamNames[Integer.parseInt(cMatches.getString(3))]);
				homeTeamIds.add(Integer.parseInt(cMatches.getString(1)));
				awayTeamIds.add(Integer.parseInt(cMatches.getString(3)));
				homePlayerCodes.add(cMatches.getString(6));
				awayPlayerCodes.add(cMatches.getString(7));
				homePlayerScores.add(cMatches.getString(8));
				awayPlayerScores.add(cMatches.getString(9));

				// Procesar los tantos del partido para pedir por cada jugador sus tantos
				// quitar el primer y el ultimo caracter
				codigosTexto	= cMatches.getString(6).substring(1, cMatches.getString(6).length()-1);
				// Code lists are wrapped by one character on each side and separated by ";;", e.g.
				// ";12;;7;" becomes "12;;7" and then ["12","7"].
				codigos1Array	= codigosTexto.split(";;");
				codigosTexto	= cMatches.getString(7).substring(1, cMatches.getString(7).length()-1);
				codigos2Array	= codigosTexto.split(";;");
				// Score lists use the same format but may be null, empty or the text "null"; in
				// that case the array is null, and no points are shown or counted for that side.
				if(cMatches.getString(8)!=null && 
						!cMatches.getString(8).equals("") && 
						!cMatches.getString(8).equals("null")){
					tantos1Texto		= cMatches.getString(8).substring(1, cMatches.getString(8).length()-1);
					tantos1Array	= tantos1Texto.split(";;");
				}else tantos1Array	= null;
				if(cMatches.getString(9)!=null && 
						!cMatches.getString(9).equals("") && 
						!cMatches.getString(9).equals("null")){
					tantos2Texto		= cMatches.getString(9).substring(1, cMatches.getString(9).length()-1);
					tantos2Array	= tantos2Texto.split(";;");
				}else tantos2Array	= null;

				// el ciclo "for" es para sacar el nombre de cada jugador
				String temp		= "";
				// Each code is found by a linear search over the personas codes. A hit adds one to
				// that player's recounted matches and, when scores exist, adds the score at the
				// same position j, so scores must line up with codes.
				for (int j=0; j<codigos1Array.length; j++){
					indiceJugador	= -1;
					for (int k=0; k<codigoJugador.length; k++)
						if(codigoJugador[k] == Integer.parseInt(codigos1Array[j])){
							indiceJugador			= k;
							jugadosTemp1[k]	= jugadosTemp1[k]+1;
							if(tantos1Array!=null) tanteoTemp1[k]	= tanteoTemp1[k]+Integer.parseInt(tantos1Array[j]);
							break;
						}
					// si se averiguo ese codigo de persona de donde sea, se extrae su nombre
					if(tantos1Array==null || tantos1Array[j].equals("0"))	tanteoTemp	= "";
					else tanteoTemp	= " ("+tantos1Array[j]+")";
					// If the code is not in personas, indiceJugador stays -1. Indexing with it then
					// throws, and the catch cancels the activity.
					temp	+= nombreJugador[indiceJugador] + tanteoTemp + ", ";
				}
				// Drops the trailing ", " left by the loop, e.g. "A (2), B, " becomes "A (2), B";
				// parenthesised scores appear only when they are not "0".
				homeScorers.add(temp.subSequence(0,temp.length()-2).toString());

				// el ciclo "for" es para sacar el nombre de cada jugador
				temp	= "";
				for (int j=0; j<codigos2Array.length; j++){
					indiceJugador	= -1;
					for (int k=0; k<codigoJugador.length; k++)
						if(codigoJugador[k] == Integer.parseInt(codigos2Array[j])){
							indiceJugador			= k;
							jugadosTemp1[k]	= jugadosTemp1[k]+1;
							if(tantos2Array!=null) tanteoTemp1[k]	= tanteoTemp1[k]+Integer.parseInt(tantos2Array[j]);
							break;
						}
					if(tantos2Array==null || tantos2Array[j].equals("0"))	tanteoTemp	= "";
					else tanteoTemp	= " ("+tantos2Array[j]+")";
					// si se averiguo ese codigo de persona de donde sea, se extrae su nombre
					temp	+= nombreJugador[indiceJugador] + tanteoTemp +", ";
				}
				// Same trimming for the away side.
				awayScorers.add(temp.subSequence(0,temp.length()-2).toString());

				// leer y desplegar el resultado
				tanteo1	= Integer.parseInt(cMatches.getString(4));
				tanteo2	= Integer.parseInt(cMatches.getString(5));
				// Negative pairs are outcome markers, not scores: (-1,-2) win, (-1,-1) draw,
				// (-2,-1) loss. Any other pair is shown as "3 - 1".
				if(tanteo1==-1 && tanteo2==-2)	tanteo1String	= winText;
				else if(tanteo1==-1 && tanteo2==-1)	tanteo1String	= drawText;
				else if(tanteo1==-2 && tanteo2==-1) tanteo1String	= loseText;
				else tanteo1String	= tanteo1 + " - " + tanteo2;
				scoreTexts.add(tanteo1String);

				// y copiar el tipo de partido
				matchTypes.add(Integer.parseInt(cMatches.getString(2)));
			}
			cursorMarker	= "Cursor4-Resultados";
			cMatches.close();		cMatches	= null;

			// Diagnostic only: each player whose stored match count or score differs from the
			// recount is logged (e.g. 10 matches stored but found in 9 results), nothing is
			// corrected, and the screen still loads.
			cursorMarker	= "Comenzando diagnóstico";
			// comparar los tanteos con lo calculado
			for (int i = 0; i < codigoJugador.length; i++) {
				if(jugadosJugador[i]!=jugadosTemp1[i])						
					global.GlobalFunctions.logMessage(DialogoListaResultados.this, "Partidos disputados por "+nombreJugador[i], "Constan "+jugadosJugador[i]+" disputados, pero sólo aparece en "+jugadosTemp1[i]);
				if(tanteoJugador[i]!=tanteoTemp1[i])						
					global.GlobalFunctions.logMessage(DialogoListaResultados.this, "Tanteo de "+nombreJugador[i], "Constan "+tanteoJugador[i]+" tantos, y se han contado "+tanteoTemp1[i]);
			}
			cursorMarker	= "Final diagnostico";

			db.close();
			// Registered only after all rows exist; on failure the catch cancels and finishes
			// instead.
			registerForContextMenu(getListView());

			setListAdapter(new ResultsListAdapter(DialogoListaResultados.this, DialogoListaResultados.this));
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaResultados.this, "CreaLista", cursorMarker + ": " + e.getMessage());
			// RESULT_CANCELED lets the caller tell a failed load from a normal Back exit, which
			// returns RESULT_OK.
			setResult(RESULT_CANCELED, new Intent());
			finish();
		} finally{
			// Each cursor is nulled right after its normal close, so these lines only close what
			// an exception left open.
			if(cNames!=null)	cNames.close();
			if(cPlayers!=null)	cPlayers.close();
			if(cMatches!=null)	cMatches.close();
			if(db!=null)		db.close();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		try {
			super.onConfigurationChanged(config);
			// Rebuilds the view only; the lists loaded earlier are kept, so no query runs again.
			setContentView(R.layout.result_list);
			// The new header needs its menu listener again.
			((TextView) findViewById(R.id.textoEncabezado)).setOnClickListener(new ResultsMenuClickListener(this));
			// The new ListView must be registered again for the long-press menu.
			registerForContextMenu(getListView());

			setListAdapter(new ResultsListAdapter(DialogoListaResultados.this, DialogoListaResultados.this));
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaResultados.this, "OnConfigurationChanged", e.getMessage());
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item){
		super.onContextItemSelected(item);
		boolean handled	= false;
		try {
			switch (item.getItemId()) {
			case 33:
				// Asks for confirmation; the two button labels and messages 34 and 35 are passed
				// to the dialog together with the handler.
				global.GlobalFunctions.showTwoButtonDialog(DialogoListaResultados.this, 
						getString(R.string.question_eliminarResultado),
						getString(R.string.button_remove),
						getString(R.string.button_cancel),
						handler,
						34, 
						35);
				handled	= true;
				break;
			}
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaResultados.this, "ContextMenuItem", e.getMessage());
		}
		// Returns false for any other item, and also when the dialog call throws.
		return handled;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Formats and outcome labels must exist before loadResults, which uses longDateFormat
			// and the three labels while building rows.
			longDateFormat	= new SimpleDateFormat(getString(R.string.format_datetime_long_wo_hour));
			shortDateFormat	= new SimpleDateFormat(getString(R.string.format_datetime_short));

			winText			= getString(R.string.word_Gana_a).toUpperCase();
			loseText		= getString(R.string.word_Pierde_contra).toUpperCase();
			drawText		= getString(R.string.word_Empata_con).toUpperCase();

			loadResults();
		} catch (Exception e) {
			global.GlobalFunctions.logError(DialogoListaResultados.this, "OnCreate", e.getMessage());
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		contextInfo			= (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Header rows, typed -5, get no delete entry.
		if(matchTypes.get(contextInfo.position)!=-5)
			menu.add(0, 33, 0, 
					getString(R.string.frase_eliminarResultado));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);

		SubMenu exportMenu	= menu.addSubMenu(getString(R.string.menu_exportmenu));
		// Ids are local to this screen: 31 exports text here, and 86 exits.
		exportMenu.add(0, 31, 0, 
				getString(R.string.word_Archivo) + " (Txt)");
		exportMenu.add(0, 87, 1, 
				getString(R.string.word_Archivo) + " (Html)");

		SubMenu shareMenu	= menu.addSubMenu(getString(R.string.menu_sharemenu));
		shareMenu.add(0, 88, 0, 
				getString(R.string.word_Archivo) + " (Txt)");
		shareMenu.add(0, 89, 1, 
				getString(R.string.word_Archivo) + " (Html)");

		menu.add(0, 86, 2, 
				getString(R.string.button_exit));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, new Intent());
			finish(); // to close the current context activity
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
		super.onMenuItemSelected(featureId, item);
		switch(item.getItemId()){
		case 31:
			if(global.GlobalFunctions.checkSdCardAvailable(DialogoListaResultados.this)){
				String filePath	= global.FilePaths.getMatchResultsPath(clubName);
				global.GlobalFunctions.writeTextFile(filePath, buildResultsText());
				global.GlobalFunctions.showCustomToast(DialogoListaResultados.this, getString(R.string.frase_datosguardados)+
						" \""+filePath+"\"", R.drawable.icon2);
			}
			break;
		case 87:
			global.GlobalFunctions.showCustomToast(DialogoListaResultados.this, getString(R.string.onlyLite), R.drawable.icon2);
			break;
		case 88:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// Recipients are the non-empty emails of persons flagged as members, fetched by a new
			// query on the same database.
			shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, 
					global.DbQueries.queryStringArray(DialogoListaResultados.this, dbName,
							"select email from personas where email is not null and " +
									"email<>'' and esMiembro=1"));
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
					clubName+" ("+getString(R.string.frase_resultadosAFechaDe)+
					" "+shortDateFormat.format(new Date())+")");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildResultsText());
			startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_enviarResultados)));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case 89:
			global.GlobalFunctions.showCustomToast(DialogoListaResultados.this, getString(R.string.onlyLite), R.drawable.icon2);
			break;
		case 86:
			// Exit goes through the handler rather than finishing directly.
			handler.sendEmptyMessage(86);
			break;
		default:
			break;
		}
		return true;
	}
}
