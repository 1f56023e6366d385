/*
 * Shows a one-screen summary of a club player, read from an SQLite database named in the launching
 * Intent. onCreate runs the queries once and turns the results into three strings: identity,
 * position with extra attributes, and match statistics. It also works out the previous and next
 * player codes in name order. buildLayout writes those strings into the views, and
 * onConfigurationChanged reruns only buildLayout, so the database is not read again. Gestures
 * named scDer or scIzq post codes 32 or 33 to the handler, while the back key and the exit menu
 * item finish with RESULT_CANCELED.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.FilePaths;
import global.Formats;
import global.GlobalFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DialogoResumenJugador extends Activity implements
		GestureOverlayView.OnGesturePerformedListener {

	/**
	 * Número de jugadores no borrados.
	 */
	private int playerCount = 0;
	/**
	 * Almacena el nombre, la descripción y el correo del jugador en texto.
	 */
	private String playerInfo = "";
	/**
	 * Almacena el puesto y nivel en texto.
	 */
	private String positionText = "";
	/**
	 * Almacena el texto de las estadísticas.
	 */
	private String statsText = "";

	/**
	 * Código del jugador actual.
	 */
	private int playerCode;
	/**
	 * Código del jugador siguiente en la lista.
	 */
	int nextPlayerCode;
	/**
	 * Código del jugador anterior en la lista.
	 */
	int previousPlayerCode;
	/**
	 * Almacena los códigos de todos los jugadores durante el recorrido.
	 */
	private int[] playerCodes;

	/**
	 * Built in onCreate from the format_datetime_medium string and used to render the parsed
	 * last-match date.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * Campos comunes a las diferentes vistas.
	 */
	private TextView nameView;
	/**
	 * Campos comunes a las diferentes vistas.
	 */
	private ImageView photoView;
	/**
	 * Campos comunes a las diferentes vistas.
	 */
	private TextView clubView;
	/**
	 * Campos comunes a las diferentes vistas.
	 */
	private TextView statsView;
	/**
	 * Campos comunes a las diferentes vistas.
	 */
	private TextView accountsView;
	/**
	 * Campos comunes a las diferentes vistas.
	 */
	private TextView incomeView;

	/**
	 * Biblioteca de gestos cargada desde los recursos.
	 */
	private GestureLibrary gestureLibrary;

	/**
	 * Ruta para el archivo de imagen del jugador.
	 */
	private String imagePath;

	/**
	 * Only message codes are sent to this handler. What each code does is decided in
	 * PlayerSummaryHandler.
	 */
	private Handler handler = new PlayerSummaryHandler(
			DialogoResumenJugador.this);

	/**
	 * Crea los campos necesarios.
	 */
	private void buildLayout() {
		// Runs from onCreate and on every configuration change, rebuilding the whole view tree
		// from the strings onCreate stored, so it needs no database access.
		try {
			// The summary layout is nested inside a GestureOverlayView so that gestures drawn
			// anywhere over it reach onGesturePerformed.
			GestureOverlayView gestureOverlayView = new GestureOverlayView(
					DialogoResumenJugador.this);
			final View summaryView = this.getLayoutInflater().inflate(
					R.layout.dialogo_resumen_jugador, null);
			gestureOverlayView.addView(summaryView);

			gestureOverlayView.addOnGesturePerformedListener(DialogoResumenJugador.this);
			gestureLibrary = GestureLibraries.fromRawResource(
					DialogoResumenJugador.this, R.raw.gestures);
			// If the gesture resource cannot be loaded the activity is asked to finish, but the
			// rest of this method still runs.
			if (!gestureLibrary.load()) {
				finish();
			}
			// Transparent colours keep the drawn strokes invisible while gestures are still
			// recognised.
			gestureOverlayView.setGestureColor(Color.TRANSPARENT);
			gestureOverlayView.setUncertainGestureColor(Color.TRANSPARENT);
			setContentView(gestureOverlayView);
			final TextView headerView = (TextView) findViewById(R.id.textoEncabezado);
			// The header text acts as a button whose clicks are handled by
			// PlayerSummaryMenuClickListener.
			headerView.setOnClickListener(new PlayerSummaryMenuClickListener(DialogoResumenJugador.this));

			nameView = (TextView) findViewById(R.id.nombreJugador);
			clubView = (TextView) findViewById(R.id.datosClub);
			statsView = (TextView) findViewById(R.id.estadisticas);
			accountsView = (TextView) findViewById(R.id.cuentas);
			incomeView = (TextView) findViewById(R.id.listaIngresos);
			photoView = (ImageView) findViewById(R.id.fotoJugador);
			// The photo is reset to the bundled default avatar on every rebuild.
			photoView.setImageResource(R.drawable.default_avatar);

			nameView.setText(playerInfo);
			clubView.setText(positionText);
			// Income and account views show the onlyLite string instead of computed figures.
			incomeView.setText(getString(R.string.onlyLite));
			accountsView.setText(getString(R.string.onlyLite));
			// playerInfo, positionText and statsText stay empty until onCreate fills them, so a
			// failure while loading leaves these views blank.
			statsView.setText(statsText);
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoResumenJugador.this,
					"CreaListaDibujarLayout", e.getMessage());
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// Rebuilding applies the layout for the new configuration and refills it from the
			// cached strings.
			buildLayout();
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoResumenJugador.this,
					"OnConfigurationChanged", e.getMessage());
		}
	}

	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		final Bundle extras;
		SQLiteDatabase db = null;
		Cursor control = null;
		Cursor persona = null;
		Cursor results = null;
		Cursor incomes = null;
		Cursor accounts = null;
		Cursor incomeEntries = null;
		Cursor people = null;

		try {
			dateFormat = new SimpleDateFormat(getString(R.string.format_datetime_medium));
			extras = getIntent().getExtras();
			// Without extras, code 31 is posted to the handler and playerCode keeps its default of
			// 0.
			if (extras == null) {
				handler.sendEmptyMessage(31);
			} else {
				// CODIGO is the player to summarise; BD names the database file opened below in
				// private mode.
				playerCode = extras.getInt("CODIGO");
			}
			db = this.openOrCreateDatabase(extras.getString("BD"),
					Context.MODE_PRIVATE, null);
			// control supplies one row of club settings: the five extra attribute names and the
			// points for a win, a tie and a loss.
			control = db.rawQuery("select * from control", null);
			control.moveToFirst();
			// One joined row for the player: the person plus the descriptions of its level and
			// position, with the last match date, last result and score aliased as fecha, ultimo
			// and tanteo.
			persona = db
					.rawQuery(
							"select PE.*, NI.descripcion as 'DNivel', PO.descripcion as 'DPosicion', "
									+ "fechaUltimoPartido as 'fecha', ultimoResultado as 'ultimo', tanteo from "
									+ "personas PE, niveles NI, posiciones PO where PE.codigo="
									+ playerCode
									+ " and PE.nivel=NI.codigo and PE.posicion=PO.codigo",
							null);
			persona.moveToFirst();

			// Open the cursors required from database.
			people = db.rawQuery("select * from personas where borrado=0",
					null);
			// playerCount counts people not marked deleted and later gates gesture navigation,
			// which needs more than one of them.
			playerCount = people.getCount();
			people.close();
			results = db.rawQuery(
					"select count(*) as 'numResultados' from resultados", null);
			results.moveToFirst();
			incomes = db
					.rawQuery(
							"select sum(cantidad) as 'cantidad', count(*) as 'numIngresos' from anotaciones where tipo=2 and autor="
									+ extras.getInt("CODIGO"), null);
			incomes.moveToFirst();
			accounts = db
					.rawQuery(
							"select sum(cantidad) as 'cantidad', count(*) as 'numDeudas' from anotaciones where tipo=1 and autor="
									+ extras.getInt("CODIGO"), null);
			accounts.moveToFirst();
			incomeEntries = db
					.rawQuery(
							"select * from anotaciones where autor="
									+ extras.getInt("CODIGO")
									+ " and tipo=2 order by fecha asc", null);
			incomeEntries.moveToFirst();
			people = db
					.rawQuery(
							"select codigo from personas where borrado=0 order by nombre asc",
							null);
			people.moveToFirst();
			// A second pass over the non-deleted people, ordered by name, so that previous and
			// next follow alphabetical order.
			final int registros = people.getCount();
			// Posicion do xogador actual na lista de codigos.
			int currentIndex = -1;
			playerCodes = new int[registros];
			// Fills playerCodes in name order and records the index of the current player.
			for (int i = 0; i < registros; i++) {
				playerCodes[i] = Integer.parseInt(people.getString(0));
				if (playerCode == playerCodes[i]) {
					currentIndex = i;
				}
				people.moveToNext();
			}
			// Indices wrap around both ends. With 4 players and the current one at index 0,
			// previous is (4-1+0)%4 = 3 and next is (0+1)%4 = 1, so the last player's next is the
			// first. Adding registros before subtracting keeps the left operand non-negative for
			// the modulo.
			previousPlayerCode = playerCodes[(registros - 1 + currentIndex)
					% registros];
			nextPlayerCode = playerCodes[(currentIndex + 1) % registros];

			// Datos principais.
			// Ruta da imaxe.
			imagePath = persona.getString(persona
					.getColumnIndex("rutaImagen"));
			// An empty rutaImagen stays empty; any other stored name is joined to the cache
			// directory path.
			if (imagePath.equals("")) {
				imagePath = "";
			} else {
				imagePath = FilePaths.getCacheDir() + "/" + imagePath;
			}

			// Datos descriptivos.
			playerInfo = getString(R.string.word_Name) + ": " + persona.getString(persona.getColumnIndex("nombre"))
					+ "\n"
					+ getString(R.string.word_Descripcion) + ": "
					+ persona.getString(persona.getColumnIndex("descripcion"))
					+ "\neMail: " + persona.getString(persona.getColumnIndex("email"));
			// Posicion, nivel e atributos extra
			positionText = getString(R.string.word_PlayerPosition)
					+ ": "
					+ persona.getString(persona.getColumnIndex("DPosicion")) + "\n"
					+ getString(R.string.word_AbilityLevel) + ": " + persona.getString(persona.getColumnIndex("DNivel"));
			// Bucle de atributos extra.
			final int[] atExtras = new int[5];
			final String[] nomExtras = new String[5];
			// Column names are built by suffix, so personas must have atributoextra1 to
			// atributoextra5 and control must have nombreExtra1 to nombreExtra5.
			for (int i = 0; i < 5; i++) {
				atExtras[i] = Integer.parseInt(persona.getString(persona.getColumnIndex("atributoextra" + (i+1))));
				nomExtras[i] = control.getString(control.getColumnIndex("nombreExtra" + (i+1)));
			}
			for (int i = 0; i < 5; i++) {
				// Each extra attribute appears as its configured name followed by yes when the
				// stored value is 1, and no for any other value.
				positionText = positionText + "\n" + nomExtras[i]
						+ ": "
						+ (atExtras[i] == 1 ? getString(R.string.button_yes) : getString(R.string.button_no));
			}

			// Estadisticas.
			final int numResultados = Integer.parseInt(results
					.getString(results.getColumnIndex("numResultados")));
			final int vic = Integer.parseInt(persona.getString(persona
					.getColumnIndex("partidosGanados")));
			final int emp = Integer.parseInt(persona.getString(persona
					.getColumnIndex("partidosEmpatados")));
			final int der = Integer.parseInt(persona
					.getString(persona.getColumnIndex("partidosPerdidos")));
			final int tanteo = Integer.parseInt(persona.getString(persona.getColumnIndex("tanteo")));
			// Matches played is the sum of the player's wins, ties and losses, not a count of rows
			// in resultados.
			final int numMatches = vic + emp + der;
			final int ptosVic = Integer.parseInt(control.getString(control
					.getColumnIndex("puntosVictoria")));
			final int ptosEmp = Integer.parseInt(control.getString(control
					.getColumnIndex("puntosEmpate")));
			final int ptosDer = Integer.parseInt(control.getString(control
					.getColumnIndex("puntosDerrota")));
			// Each share falls back to 0 when its divisor or numerator is zero. Example: 3 wins, 1
			// tie, 2 losses and 10 recorded results give 6 matches, which is 0.6 of all results,
			// with a win share of 0.5. The formatter receives these values times 100.
			final float porcentaxePartidos = numResultados == 0 ? 0 : (float) numMatches
					/ numResultados;
			final float porcentaxeVic = numMatches == 0 ? 0 : (float) vic
					/ numMatches;
			final float porcentaxeEmp = emp == 0 ? 0 : (float) emp
					/ numMatches;
			final float porcentaxeDer = der == 0 ? 0 : (float) der
					/ numMatches;
			// An empty fecha means no match yet, so the line shows frase_noJugadoAun. Any other
			// value is parsed with Formats.isoDateTimeFormat and reformatted with dateFormat.
			final String data = persona.getString(persona.getColumnIndex("fecha")).equals("") ?
					getString(R.string.frase_noJugadoAun) :
						dateFormat.format(Formats.isoDateTimeFormat.parse(persona.getString(persona
								.getColumnIndex("fecha"))));
			final int ultimo = Integer.parseInt(persona.getString(persona
					.getColumnIndex("ultimo")));
			// The result suffix is added only when a date exists: ultimo 1 labels the match won, 0
			// tied, and any other value lost.
			final String ultResultado = persona.getString(persona.getColumnIndex("fecha")).equals("") ? ""
					: " (" + (ultimo == 1 ? getString(R.string.word_Ganado) : (ultimo == 0 ? getString(R.string.word_Empatado) : getString(R.string.word_Perdido))) + ")";
			// The matches-played line is left out when the player's total exceeds the number of
			// result rows.
			statsText = numMatches > numResultados
					? ""
					: getString(R.string.frase_matchesPlayed)
							+ ": "
							+ numMatches
							+ "/"
							+ numResultados
							+ "  ("
							+ Formats.percentTwoFormat.format(porcentaxePartidos * 100) + ")\n";
			statsText = statsText + getString(R.string.frase_matchesWon)
					+ ": " + vic + "/" + numMatches + "  ("
					+ Formats.percentTwoFormat.format(porcentaxeVic * 100) + ")";
			statsText = statsText + "\n"
					+ getString(R.string.frase_matchesTied) + ": " + emp + "/"
					+ numMatches + "  ("
					+ Formats.percentTwoFormat.format(porcentaxeEmp * 100) + ")";
			statsText = statsText + "\n"
					+ getString(R.string.frase_matchesLost) + ": " + der + "/"
					+ numMatches + "  ("
					+ Formats.percentTwoFormat.format(porcentaxeDer * 100) + ")";
			// Example: with 3, 1 and 0 points per win, tie and loss, a 3-1-2 record scores 3*3 +
			// 1*1 + 2*0 = 10.
			final int puntosJugador = vic * ptosVic + emp * ptosEmp + der
					* ptosDer;
			statsText = statsText + "\n"
					+ getString(R.string.frase_puntosJugador) + ": "
					+ puntosJugador + "pt.";
			// No wins shows 0 and wins with no losses show word_Completo. Otherwise the value is
			// wins divided by losses, e.g. 3/2 = 1.50.
			final String ratioVicDer = vic == 0 ? "0" : (der == 0 ? getString(R.string.word_Completo) : Formats.decimalTwoFormat.format(((double) vic) / der));
			// The average score per match is tanteo divided by matches played, or 0 before any
			// match.
			statsText = statsText
					+ "\n"
					+ getString(R.string.frase_PuntosAnotados)
					+ " "
					+ tanteo + " (" + getString(R.string.word_Promedio) + ": "
					+ Formats.decimalTwoFormat.format(numMatches == 0 ? 0
							: ((double) tanteo) / numMatches) + ")";
			statsText = statsText + "\n"
					+ getString(R.string.frase_ratioVicDer) + ": " + ratioVicDer;
			statsText = statsText + "\n"
					+ getString(R.string.frase_ultimoResultado) + ": " + data
					+ ultResultado;
			// Cursors are closed here when loading succeeds; the finally block then closes
			// whatever was opened, which also covers an exception part-way through.
			people.close();
			incomeEntries.close();
			accounts.close();
			incomes.close();
			results.close();
			persona.close();
			control.close();
			db.close();
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoResumenJugador.this,
					"CreaListaPrepararDatos", e.getMessage());
		} finally {
			try {
				if (people != null) {
					people.close();
				}
				if (incomeEntries != null) {
					incomeEntries.close();
				}
				if (accounts != null) {
					accounts.close();
				}
				if (incomes != null) {
					incomes.close();
				}
				if (results != null) {
					results.close();
				}
				if (persona != null) {
					persona.close();
				}
				if (control != null) {
					control.close();
				}
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
				GlobalFunctions.logError(DialogoResumenJugador.this, "OnCreate",
						e.getMessage());
				// A failure while closing returns before buildLayout runs, so no content view is
				// set.
				return;
			}
		}
		// buildLayout runs even after a loading error and shows whatever strings were filled
		// before it.
		try {
			buildLayout();
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoResumenJugador.this, "OnCreate",
					e.getMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 31 is the one handled in onMenuItemSelected.
		menu.add(0, 31, 0, getString(R.string.button_exit));
		return true;
	}

	/**
	 * @see GestureOverlayView.OnGesturePerformedListener.
	 */
	@Override
	public void onGesturePerformed(final GestureOverlayView overlay,
			final Gesture gesture) {
		// Every prediction scoring above 1.0 is acted on, so a single gesture can post more than
		// one message.
		final ArrayList<Prediction> predictions = gestureLibrary
				.recognize(gesture);
		for (Prediction prediction : predictions) {
			if (prediction.score > 1.0) {
				// scDer posts 32 and scIzq posts 33. Both are ignored unless there are at least
				// two non-deleted players.
				if (prediction.name.equals("scDer") && playerCount > 1) {
					handler.sendEmptyMessage(32);
				} else {
					if (prediction.name.equals("scIzq") && playerCount > 1) {
						handler.sendEmptyMessage(33);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode,
			final KeyEvent keyEvent) {
		// The back key finishes with RESULT_CANCELED and a zoom transition, and the event is still
		// passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onMenuItemSelected(final int featureId,
			final MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId()) {
		// The exit item closes the summary the same way as the back key.
		case 31:
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
			break;
		default:
			break;
		}
		// Returns true for every item, marking it as consumed.
		return true;
	}
}
