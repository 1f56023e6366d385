/*
 * Shows a form for creating or editing one player stored in the SQLite database whose name arrives
 * in the launching intent, together with the player code, where -1 means a new player. onCreate
 * first reads counts, the position and level catalogs, the incompatible-player list and the
 * extra-attribute labels into fields. Only then does setupLayout build spinner adapters from those
 * arrays, and loadForms fill the widgets either with defaults and a fresh code or from the stored
 * row. Every database helper opens the database itself and closes it in a finally block. The back
 * key and swipe gestures compare the form with originalPlayer and pass outcomes to messageHandler
 * as numeric message codes.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.ContentValues;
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.club.AnnotationList;
import app.club.CatalogItem;
import app.club.Message2;
import app.club.PositionList;
import app.club.Player;
import com.dranotec.sportsclublite.R;
import global.FilePaths;
import global.Formats;
import global.GlobalFunctions;

import java.util.ArrayList;
import java.util.Iterator;

public class DialogoEdicionJugadores extends Activity implements GestureOverlayView.OnGesturePerformedListener {
	/**
	 * Holds -1 for a new player until populateNewPlayerForm replaces it with max(codigo)+1, or
	 * with -1 again if that query fails.
	 */
	int playerCode;
	private GestureLibrary gestureLibrary;
	TextView nameLabel;
	private TextView debtLabel, paymentsLabel;
	/**
	 * Codes of the neighbouring players in allPlayerCodes, worked out with wrap-around in
	 * loadForms and used by swipe navigation.
	 */
	int nextCode, prevPlayerCode;
	EditText nameField, descriptionField, emailField, drawnField, lostField, wonField;
	/**
	 * Copied from the stored row by loadPlayer; a new player gets currentRanking -1,
	 * previousRanking -2 and lastResult 0 instead.
	 */
	int currentRanking, previousRanking, lastResult,score ;
	boolean updateRankings = false, nextAfterSave = false, previousAfterSave = false;
	Spinner positionSpinner, levelSpinner, incompatibleSpinner;
	private ImageView headerImage;
	private TextView[] extraLabels;
	CheckBox[] extraCheckBoxes;
	CheckBox membershipCheckBox;
	private Button paymentsButton, debtButton, acceptButton, resetButton, cancelButton;
	private String[] positionNames, levelNames, incompatibleNames;
	/**
	 * Every non-deleted player code in name order, including the edited player's own, so loadForms
	 * can locate that player's neighbours.
	 */
	private ArrayList incompatibleNameList, extraNames, allPlayerCodes;

	boolean hasGames = false;
	/**
	 * Emptied in onCreate; when it holds anything, the back-key update dialog appends an extra
	 * balance question to its text.
	 */
	ArrayList pendingBalances;
	float amount;
	AnnotationList ledger;
	private PositionList positionCatalog, levelCatalog;
	ArrayList positionCodes, levelCodes, incompatibleCodes;
	Player originalPlayer;
	/**
	 * True for a new player, so the back key always asks for confirmation before discarding that
	 * form.
	 */
	boolean formDirty = false;
	/**
	 * The saved values start equal to the original ones, and isPlayerModified compares
	 * savedPayments and savedDebt against the loaded Player.
	 */
	float originalDebt = 0, originalPayments = 0, savedDebt = 0, savedPayments = 0;
	String databaseName = "";
	private boolean isNewPlayer = false;
	private int playerCount = 0;
	/**
	 * Receives every dialog outcome and direct request of this activity as a numeric message code.
	 */
	Handler messageHandler = new PlayerEditHandler(this);

	// PREPARA EL FORMULARIO PARA UN JUGADOR NUEVO Y DEVUELVE EL CODIGO QUE LE CORRESPONDE
	private int populateNewPlayerForm(String bd) {
		// Stays -1 when any step throws, and the catch block returns that -1 to loadForms.
		int newCode = -1;
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			// On an empty personas table max(codigo) is null, so newCode stays 1; if the highest
			// code is 17, the new player gets 18.
			cursor = playersDb.rawQuery("select max(codigo) from personas", null);
			cursor.moveToFirst();
			newCode = 1;
			if (cursor.getString(0) != null) {
				newCode = Integer.parseInt(cursor.getString(0)) + 1;
			}
			// Closed early so the widget updates below run without an open database; the finally
			// block closes again so an exception path also releases both.
			cursor.close();
			playersDb.close();
			nameLabel.setText(getString(R.string.menu_NuevoJugador));
			nameField.setText(getString(R.string.menu_NuevoJugador));
			descriptionField.setText("");
			emailField.setText("");
			wonField.setText("0");
			drawnField.setText("0");
			lostField.setText("0");
			currentRanking = -1;
			previousRanking = -2;
			lastResult = 0;
			for (int i = 0; i < 5; i++) extraCheckBoxes[i].setChecked(false);
			membershipCheckBox.setChecked(false);
			// The default name is checked against every other code, so the error mark appears at
			// once if some player already carries that default name.
			if (isNameTaken(databaseName, getString(R.string.menu_NuevoJugador), newCode)) {
				nameField.setError(getString(R.string.frase_playernameexists));
			} else nameField.setError(null);
			headerImage.setImageResource(R.drawable.default_avatar);
			// Runs after the fields are filled so the payments and debt labels always show the
			// lite notice for a new player.
			showLiteNotice();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "PoblarFormInsercion", e.getMessage());
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (playersDb != null) {
				playersDb.close();
			}
		}
		return newCode;
	}

	// CARGAR DATOS DE UN JUGADOR
	Player loadPlayer(String bd, int codJugador) {
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		Player result = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			// If no row has this code, moveToFirst leaves the cursor before the first row, the
			// first getString throws, and the method returns null through the catch.
			cursor = playersDb.rawQuery("select * from personas where codigo=" + codJugador, null);
			cursor.moveToFirst();
			String playerName = cursor.getString(cursor.getColumnIndex("nombre"));
			String playerDescription = cursor.getString(cursor.getColumnIndex("descripcion"));
			String playerEmail = cursor.getString(cursor.getColumnIndex("email"));
			String wins = cursor.getString(cursor.getColumnIndex("partidosGanados"));
			String draws = cursor.getString(cursor.getColumnIndex("partidosEmpatados"));
			String losses = cursor.getString(cursor.getColumnIndex("partidosPerdidos"));
			nameLabel.setText(playerName);
			nameField.setText(playerName);
			descriptionField.setText(playerDescription);
			emailField.setText(playerEmail);
			wonField.setText(wins);
			drawnField.setText(draws);
			lostField.setText(losses);
			// The player's own code is excluded, so only a different player with the same name
			// marks the field.
			if (isNameTaken(databaseName, playerName, codJugador)) {
				nameField.setError(getString(R.string.frase_playernameexists));
			} else nameField.setError(null);
			int levelCode = Integer.parseInt(cursor.getString(cursor.getColumnIndex("nivel")));
			// Spinner positions match indices in levelCodes because populateCatalog appends
			// catalog items and codes in the same loop.
			int levelIndex = levelCodes.indexOf(levelCode);
			levelSpinner.setSelection(levelIndex);
			int posicionCode = Integer.parseInt(cursor.getString(cursor.getColumnIndex("posicion")));
			int posicionIndex = positionCodes.indexOf(posicionCode);
			positionSpinner.setSelection(posicionIndex);
			int jugadorIncompCode = Integer.parseInt(cursor.getString(cursor.getColumnIndex("jugadorIncompatible")));
			int jugadorIncompIndex = incompatibleCodes.indexOf(jugadorIncompCode);
			// The stored incompatible code may be absent from the list, for example when that
			// player is deleted; the spinner then keeps its current selection and the Player
			// receives -1.
			if (jugadorIncompIndex != -1)
				incompatibleSpinner.setSelection(jugadorIncompIndex);
			// Boolean columns are stored as text and count as true only when they equal "1".
			boolean[] atributosExtra = {
					cursor.getString(cursor.getColumnIndex("atributoextra1")).equals("1"),
					cursor.getString(cursor.getColumnIndex("atributoextra2")).equals("1"),
					cursor.getString(cursor.getColumnIndex("atributoextra3")).equals("1"),
					cursor.getString(cursor.getColumnIndex("atributoextra4")).equals("1"),
					cursor.getString(cursor.getColumnIndex("atributoextra5")).equals("1")};
			boolean esMiembro = cursor.getString(cursor.getColumnIndex("esMiembro")).equals("1");
			for (int i = 0; i < 5; i++) {
				extraCheckBoxes[i].setChecked(atributosExtra[i]);
			}
			membershipCheckBox.setChecked(esMiembro);
			String imagePath = cursor.getString(cursor.getColumnIndex("rutaImagen"));
			// A non-empty stored path is prefixed with the cache directory and only passed into
			// the Player; the header always shows the default avatar.
			if (!imagePath.equals(""))
				imagePath = FilePaths.getCacheDir() + "/" + imagePath;
			headerImage.setImageResource(R.drawable.default_avatar);
			float pagos = Float.parseFloat(cursor.getString(cursor.getColumnIndex("pagos")));
			float deuda = Float.parseFloat(cursor.getString(cursor.getColumnIndex("deuda")));
			float valoracion = Float.parseFloat(cursor.getString(cursor.getColumnIndex("valoracion")));
			int equipoCodigo = Integer.parseInt(cursor.getString(cursor.getColumnIndex("equipo")));
			boolean estaSeleccionado = cursor.getString(cursor.getColumnIndex("estaSeleccionado")).equals("1");
			boolean borrado = cursor.getString(cursor.getColumnIndex("borrado")).equals("1");
			lastResult = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ultimoResultado")));
			previousRanking = Integer.parseInt(cursor.getString(cursor.getColumnIndex("clasificacionAnterior")));
			currentRanking = Integer.parseInt(cursor.getString(cursor.getColumnIndex("clasificacionActual")));
			score = Integer.parseInt(cursor.getString(cursor.getColumnIndex("tanteo")));
			cursor.close();
			playersDb.close();
			result = new Player(codJugador, playerName, playerDescription, playerEmail,
					levelCatalog.getPosition(levelIndex).getName(),
					positionCatalog.getPosition(posicionIndex).getName(),
					atributosExtra[0], atributosExtra[1], atributosExtra[2], atributosExtra[3], atributosExtra[4],
					(jugadorIncompIndex==-1)?-1:((Integer)(incompatibleCodes.get(jugadorIncompIndex))),
					Integer.parseInt(wins), Integer.parseInt(draws), Integer.parseInt(losses),
					pagos, deuda, valoracion, esMiembro, estaSeleccionado,
					equipoCodigo,lastResult,previousRanking,currentRanking, imagePath, borrado, null, score);
			// Both original and saved values start from the loaded Player, so isPlayerModified
			// sees no payment or debt change until the saved copies are altered.
			originalPayments = savedPayments = result.getMaxRating();
			originalDebt = savedDebt = result.getMinRating();
			showLiteNotice();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "PoblarFormEdicion", e.getMessage());
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (playersDb != null) {
				playersDb.close();
			}
		}
		return result;
	}


	// DISPOSICION DE LOS CONTROLES EN FUNCION DE LOS DATOS PUESTOS EN LA LISTA
	private void setupLayout() {
		try {
			// The inflated form sits inside a gesture overlay, so strokes drawn anywhere over the
			// form reach onGesturePerformed.
			GestureOverlayView gesturesOverlay = new GestureOverlayView(this);
			View formView = getLayoutInflater().inflate(R.layout.dialogo_edicion_jugador, null);
			gesturesOverlay.addView(formView);
			gesturesOverlay.addOnGesturePerformedListener(this);
			gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
			// When the raw gesture library fails to load, finish is requested, but the rest of the
			// setup still runs during this call.
			if (!gestureLibrary.load()) {
				finish();
			}
			// Transparent colours keep the strokes from being drawn over the form while gestures
			// are still recognised.
			gesturesOverlay.setGestureColor(Color.TRANSPARENT);
			gesturesOverlay.setUncertainGestureColor(Color.TRANSPARENT);
			setContentView(gesturesOverlay);
			((TextView) findViewById(R.id.textoEncabezado)).setOnClickListener(new PlayerEditOptionsClickListener(this));
			nameLabel = (TextView) findViewById(R.id.EtiquetaNombreEncabezado);
			headerImage = (ImageView) findViewById(R.id.ImagenEncabezado);
			nameField = (EditText) findViewById(R.id.EditTextNombre);
			descriptionField = (EditText) findViewById(R.id.EditTextDescripcion);
			emailField = (EditText) findViewById(R.id.EditTextEmail);
			positionSpinner = (Spinner) findViewById(R.id.SpinnerPosicion);
			levelSpinner = (Spinner) findViewById(R.id.SpinnerNivel);
			incompatibleSpinner = (Spinner) findViewById(R.id.SpinnerJugIncompatible);
			extraLabels = new TextView[5];
			extraCheckBoxes = new CheckBox[5];
			extraLabels[0] = (TextView) findViewById(R.id.EtiquetaExtra1);
			extraCheckBoxes[0] = (CheckBox) findViewById(R.id.CheckBoxExtra1);
			extraLabels[1] = (TextView) findViewById(R.id.EtiquetaExtra2);
			extraCheckBoxes[1] = (CheckBox) findViewById(R.id.CheckBoxExtra2);
			extraLabels[2] = (TextView) findViewById(R.id.EtiquetaExtra3);
			extraCheckBoxes[2] = (CheckBox) findViewById(R.id.CheckBoxExtra3);
			extraLabels[3] = (TextView) findViewById(R.id.EtiquetaExtra4);
			extraCheckBoxes[3] = (CheckBox) findViewById(R.id.CheckBoxExtra4);
			extraLabels[4] = (TextView) findViewById(R.id.EtiquetaExtra5);
			extraCheckBoxes[4] = (CheckBox) findViewById(R.id.CheckBoxExtra5);
			membershipCheckBox = (CheckBox) findViewById(R.id.CheckBoxMiembro);
			paymentsLabel = (TextView) findViewById(R.id.EtiquetaPagos);
			paymentsButton = (Button) findViewById(R.id.BotonPagos);
			debtLabel = (TextView) findViewById(R.id.EtiquetaDeuda);
			debtButton = (Button) findViewById(R.id.BotonDeuda);
			wonField = (EditText) findViewById(R.id.EditTextPGanados);
			drawnField = (EditText) findViewById(R.id.EditTextPEmpatados);
			lostField = (EditText) findViewById(R.id.EditTextPPerdidos);
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			resetButton = (Button) findViewById(R.id.BotonRestablecer);
			cancelButton = (Button) findViewById(R.id.BotonCancelar);
			positionSpinner.setPrompt(getString(R.string.spinner_promptEscogePosicion));
			levelSpinner.setPrompt(getString(R.string.spinner_promptEscogeNivel));
			incompatibleSpinner.setPrompt(getString(R.string.spinner_promptEscogeIncompatible));
			showLiteNotice();
			// The name arrays come from onCreate, so this method depends on onCreate having filled
			// them; a configuration change reuses the same arrays.
			ArrayAdapter positionAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, positionNames);
			positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			positionSpinner.setAdapter(positionAdapter);
			ArrayAdapter levelAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, levelNames);
			levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			levelSpinner.setAdapter(levelAdapter);
			ArrayAdapter incompatibleAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, incompatibleNames);
			incompatibleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			incompatibleSpinner.setAdapter(incompatibleAdapter);
			// Needs five entries in extraNames; if populateExtraLabels read fewer, get throws, the
			// catch logs the error, and none of the listeners below are attached.
			for (int i = 0; i < 5; i++) extraLabels[i].setText((CharSequence) extraNames.get(i));
			// The name field gets its own watcher type, while the other text fields share
			// PlayerEditTextWatcher.
			nameField.addTextChangedListener(new PlayerNameTextWatcher(this));
			descriptionField.addTextChangedListener(new PlayerEditTextWatcher(this));
			emailField.addTextChangedListener(new PlayerEditTextWatcher(this));
			wonField.addTextChangedListener(new PlayerEditTextWatcher(this));
			drawnField.addTextChangedListener(new PlayerEditTextWatcher(this));
			lostField.addTextChangedListener(new PlayerEditTextWatcher(this));
			positionSpinner.setOnItemSelectedListener(new PlayerEditSpinnerListener(this));
			levelSpinner.setOnItemSelectedListener(new PlayerEditSpinnerListener(this));
			incompatibleSpinner.setOnItemSelectedListener(new PlayerEditSpinnerListener(this));
			membershipCheckBox.setOnCheckedChangeListener(new PlayerEditCheckListener(this));
			paymentsButton.setOnClickListener(new LiteFeatureClickListener1(this));
			debtButton.setOnClickListener(new LiteFeatureClickListener2(this));
			acceptButton.setOnClickListener(new PlayerEditSaveClickListener(this));
			resetButton.setOnClickListener(new PlayerEditResetClickListener(this));
			cancelButton.setOnClickListener(new PlayerEditExitClickListener(this));
		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaListaDibujarLayout", e.getMessage());
		} 
	}

	// EJECUTA UNA SENTENCIA SQL SOBRE LA BASE DE DATOS
	void executeSql(String bd, String sentencia) {
		SQLiteDatabase playersDb = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			playersDb.execSQL(sentencia);
			playersDb.close();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "EjecutarSQL", e.getMessage());
		} finally {
			if (playersDb != null) {
				playersDb.close();
			}
		}
	}

	// PREPARA EL SPINNER CON LOS NOMBRES DE LOS JUGADORES INCOMPATIBLES
	private void populateIncompatibles(String bd, int codigoEditado, ArrayList nombresJugs, ArrayList codigosJugs, ArrayList todosCodigos) {
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			// Ordering by name makes both the incompatible spinner and swipe navigation follow
			// alphabetical order.
			cursor = playersDb.rawQuery("select nombre, codigo from personas where borrado=0 order by nombre", null);
			// Entry 0 is the "nobody" choice with code -1. Spinner positions line up with
			// codigosJugs only because both lists grow together.
			nombresJugs.add(getString(R.string.word_NADIE));
			codigosJugs.add(Integer.valueOf(-1));
			cursor.moveToFirst();
			// Every non-deleted code, including the edited player's own, goes into todosCodigos
			// for swipe navigation. The names and codes for the incompatible spinner skip the player,
			// so nobody can be marked incompatible with themselves.
			for (int i = 0; i < cursor.getCount(); i++) {
				int codJug = Integer.parseInt(cursor.getString(1));
				todosCodigos.add(Integer.valueOf(codJug));
				if (codJug != codigoEditado) {
					nombresJugs.add(cursor.getString(0));
					codigosJugs.add(Integer.valueOf(codJug));
				}
				cursor.moveToNext();
			}
			cursor.close();
			playersDb.close();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "PoblarIncompatibles", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (playersDb != null) {
				playersDb.close();
			}
		}
	}

	// RELLENA UNA LISTA DE CATEGORIAS CON DATOS DE LA BASE DE DATOS Y DEVUELVE UNA LISTA DE
	// LOS CODIGOS
	private void populateCatalog(String bd, String tabla, PositionList listaCategorias, ArrayList codigos) {
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			cursor = playersDb.rawQuery("select * from " + tabla + " order by prioridad asc", null);
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				listaCategorias.addPosition(new CatalogItem(cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(3))));
				codigos.add(Integer.valueOf(Integer.parseInt(cursor.getString(0))));
				cursor.moveToNext();
			}
			cursor.close();
			playersDb.close();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "PoblarCategorias", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (playersDb != null) {
				playersDb.close();
			}
		}
	}

	// PREPARA EL ARRAY CON LAS ETIQUETAS PARA LOS CHECKBOXES OPCIONALES
	private void populateExtraLabels(String bd, ArrayList etiquetas) {
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			cursor = playersDb.rawQuery("select nombreExtra1, nombreExtra2, nombreExtra3, nombreExtra4, nombreExtra5 from control", null);
			cursor.moveToFirst();
			// Adds exactly five labels, one for each of the five extra checkboxes filled in
			// setupLayout.
			for (int i = 0; i < 5; i++) etiquetas.add(cursor.getString(i));
			cursor.close();
			playersDb.close();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "PoblarExtras", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (playersDb != null) {
				playersDb.close();
			}
		}
	}

	// DETECCION DE MODIFICACIONES
	boolean isPlayerModified(Player jugadorOriginal) {
		boolean modificado = true;
		try {
			if (jugadorOriginal.getName().equals(nameField.getText().toString().trim())
					&& jugadorOriginal.getSurname().equals(descriptionField.getText().toString().trim())
					&& jugadorOriginal.getPosition().equals(emailField.getText().toString().trim())
					&& jugadorOriginal.getTeam().equals(levelCatalog.getPosition(levelSpinner.getSelectedItemPosition()).getName())
					&& jugadorOriginal.getCountry().equals(positionCatalog.getPosition(positionSpinner.getSelectedItemPosition()).getName())
					&& jugadorOriginal.hasExtra(0) == extraCheckBoxes[0].isChecked()
					&& jugadorOriginal.hasExtra(1) == extraCheckBoxes[1].isChecked()
					&& jugadorOriginal.hasExtra(2) == extraCheckBoxes[2].isChecked()
					&& jugadorOriginal.hasExtra(3) == extraCheckBoxes[3].isChecked()
					&& jugadorOriginal.hasExtra(4) == extraCheckBoxes[4].isChecked()
					&& jugadorOriginal.isInjured() == membershipCheckBox.isChecked()
					&& jugadorOriginal.getIncompatibleId() == ((Integer) (incompatibleCodes.get(incompatibleSpinner.getSelectedItemPosition()))).intValue()
					&& jugadorOriginal.getMaxRating() == savedPayments && jugadorOriginal.getMinRating() == savedDebt
					&& jugadorOriginal.getWins() == Integer.parseInt(wonField.getText().toString())
					&& jugadorOriginal.getDraws() == Integer.parseInt(drawnField.getText().toString())
					&& jugadorOriginal.getLosses() == Integer.parseInt(lostField.getText().toString())) {
				modificado = false;
			} 
		} catch (Exception e) {
			GlobalFunctions.logError(this, "JugadorModificado", e.getMessage());
		} 
		return modificado;
	}

	// DETECCION DE MODIFICACIONES EN LAS ESTADISTICAS
	boolean hasStatsChanged(Player originalPlayer, boolean nuevo) {
		boolean modificado;
		if (nuevo) {
			modificado = (Integer.parseInt(wonField.getText().toString()) != 0) ||
					(Integer.parseInt(drawnField.getText().toString()) != 0) ||
					(Integer.parseInt(lostField.getText().toString()) != 0);
		} else
			modificado = (originalPlayer.getWins() != Integer.parseInt(wonField.getText().toString())) ||
					(originalPlayer.getDraws() != Integer.parseInt(drawnField.getText().toString())) ||
					(originalPlayer.getLosses() != Integer.parseInt(lostField.getText().toString()));
		return modificado;
	}

	// INSERCION DE UNA ANOTACION
	boolean insertAnnotation(String bd, Message2 anotacion) {
		boolean exito = false;
		SQLiteDatabase playersDb = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			ContentValues cambios = new ContentValues();
			cambios.put("tipo", anotacion.getCode());
			cambios.put("concepto", anotacion.getText());
			cambios.put("fecha", Formats.isoDateTimeFormat.format(anotacion.getSentDate()));
			cambios.put("cantidad", Float.valueOf(anotacion.getScore()));
			cambios.put("autor", anotacion.getRank());
			playersDb.insert("anotaciones", null, cambios);
			playersDb.close();
			exito = true;
		} catch (Exception e) {
			GlobalFunctions.logError(this, "InsertarAnotacionSQL", e.getMessage());
		} finally {
			if (playersDb != null) {
				playersDb.close();
			}
		}
		return exito;
	}

	// DETERMINA SI YA HAY OTRO JUGADOR EN LA LISTA CON EL MISMO NOMBRE
	final boolean isNameTaken(String bd, String playerName, int currentCode) {
		boolean taken = true;
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		try {
			playersDb = openOrCreateDatabase(bd, MODE_PRIVATE, null);
			cursor = playersDb.rawQuery("select * from personas where nombre=?"
					+ " and codigo<>" + currentCode, new String[] {playerName});
			int sameNames = cursor.getCount();
			cursor.close();
			playersDb.close();
			taken = (sameNames > 0);
		} catch (Exception e) {
			GlobalFunctions.logError(this, "NombreRepetido", e.getMessage());
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (playersDb != null) {
				playersDb.close();
			}
		}
		return taken;
	}

	// LLENAR LOS FORMULARIOS DE EDICION DE JUGADOR
	private void loadForms() {
		try {
			if (isNewPlayer) {
				playerCode = populateNewPlayerForm(databaseName);
				formDirty = true;
				resetButton.setEnabled(false);
				debtButton.setEnabled(false);
				paymentsButton.setEnabled(false);
			} else {
				originalPlayer = loadPlayer(databaseName, playerCode);
				formDirty = false;
				int jugadorActual = allPlayerCodes.indexOf(playerCode);
				int numJugadores = allPlayerCodes.size();
				prevPlayerCode = (int)(allPlayerCodes.get((jugadorActual - 1 + numJugadores) % numJugadores));
				nextCode = (int)(allPlayerCodes.get((jugadorActual + 1) % numJugadores));
			}
		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaListaRellenarFormularios", e.getMessage());
		} 
	}

	// MUESTRA EN PAGOS Y DEUDA EL AVISO DE LA VERSION LITE
	final void showLiteNotice() {
		paymentsLabel.setText(getString(R.string.onlyLite));
		debtLabel.setText(getString(R.string.onlyLite));
	}

	@Override
	protected void onActivityResult(int actividad, int resultado, Intent intencion) {
		super.onActivityResult(actividad, resultado, intencion);
	}

	/*
	 * RECONSTRUCCION DE LA ACTIVIDAD (POR EJEMPLO, AL GIRAR LA PANTALLA)
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		try {
			super.onConfigurationChanged(config);
			setupLayout();
			loadForms();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());
		} 
	}

	/*
	 * EVENTO DE CREACION DE LA ACTIVIDAD
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SQLiteDatabase playersDb = null;
		Cursor cursor = null;
		super.onCreate(savedInstanceState);
		Bundle parametros = getIntent().getExtras();
		if (parametros == null) {
			messageHandler.sendEmptyMessage(60);
			return;
		}
		playerCode = Integer.parseInt(parametros.get("codigoJugador").toString());
		databaseName = parametros.getString("BD");
		try {
			if (playerCode == -1)
				isNewPlayer = true;
			else isNewPlayer = false;
			if (ledger == null)
				ledger = new AnnotationList();
			else ledger.clear();
			if (pendingBalances == null)
				pendingBalances = new ArrayList();
			else pendingBalances.clear();
			playersDb = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
			cursor = playersDb.rawQuery("select moneda from control", null);
			cursor.moveToFirst();
			cursor.close();
			cursor = playersDb.rawQuery("select * from personas where borrado=0", null);
			// Counts only non-deleted players; swipe navigation is allowed only when this count is
			// above one.
			playerCount = cursor.getCount();
			cursor.close();
			// The sum is null when personas is empty, so hasGames stays false; counts of 3, 1 and
			// 2 add up to 6 and set it to true.
			cursor = playersDb.rawQuery("select SUM(partidosGanados)+SUM(partidosEmpatados)+SUM(partidosPerdidos) from personas", null);
			cursor.moveToFirst();
			hasGames = false;
			if (cursor.getString(0) != null) {
				if (Integer.parseInt(cursor.getString(0)) > 0)
					hasGames = true;
			}
			cursor.close();
			playersDb.close();
			positionCatalog = new PositionList();
			positionCodes = new ArrayList();
			populateCatalog(databaseName, "posiciones", positionCatalog, positionCodes);
			positionNames = new String[positionCatalog.size()];
			for (int i = 0; i < positionCatalog.size(); i++) {
				// Each spinner label is the item name followed by its description in parentheses
				// and a trailing space.
				positionNames[i] = (positionCatalog.getPosition(i)).getName() + " (" + (positionCatalog.getPosition(i)).getDescription() + ") ";
			}
			levelCatalog = new PositionList();
			levelCodes = new ArrayList();
			populateCatalog(databaseName, "niveles", levelCatalog, levelCodes); 
			levelNames = new String[levelCatalog.size()];
			for (int i = 0; i < levelCatalog.size(); i++) {
				levelNames[i] = (levelCatalog.getPosition(i)).getName() + " (" + (levelCatalog.getPosition(i)).getDescription() + ") ";
			}
			incompatibleNameList = new ArrayList();
			incompatibleCodes = new ArrayList();
			allPlayerCodes = new ArrayList();
			// For a new player the code passed is -1, which matches no stored code, so every
			// non-deleted player is offered as an incompatible choice.
			populateIncompatibles(databaseName, playerCode, incompatibleNameList, incompatibleCodes, allPlayerCodes);
			incompatibleNames = new String[incompatibleNameList.size()];
			for (int i = 0; i < incompatibleNameList.size(); i++) {
				incompatibleNames[i] = (String) incompatibleNameList.get(i);
			}
			extraNames = new ArrayList();
			populateExtraLabels(databaseName, extraNames);
		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaListaPrepararDatos", e.getMessage());
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
				if (playersDb != null) {
					playersDb.close();
				}
			} catch (Exception e) {
				GlobalFunctions.logError(this, "CreaLista", e.getMessage());
				// When closing fails, the method returns here and never builds the layout.
				return;
			}
		}
		try {
			setupLayout();
			loadForms();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaLista", e.getMessage());
		}
	}

	// GESTOS
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		if (!isNewPlayer) {
			ArrayList predictions = gestureLibrary.recognize(gesture);
			for (Iterator iterator = predictions.iterator(); iterator.hasNext(); ) {
				Prediction prediction = (Prediction) iterator.next();
				if (prediction.score > 1.0D) {
					if (prediction.name.equals("scDer") && playerCount > 1) {
						// With unsaved changes a three-button dialog sends 62, 66 or 59 to
						// messageHandler; without changes 62 is sent directly. The left swipe
						// below uses 61 and 65 in the same way.
						if (isPlayerModified(originalPlayer)) {
							GlobalFunctions.showThreeButtonDialog(this,
									getString(R.string.question_confirmaContinuarPerderCambios),
									getString(R.string.button_continue),
									getString(R.string.button_aply),
									getString(R.string.button_cancel),
									messageHandler, 62, 66, 59);
						} else messageHandler.sendEmptyMessage(62);
					} else if (prediction.name.equals("scIzq") && playerCount > 1) {
						if (isPlayerModified(originalPlayer)) {
							GlobalFunctions.showThreeButtonDialog(this,
									getString(R.string.question_confirmaContinuarPerderCambios),
									getString(R.string.button_continue),
									getString(R.string.button_aply),
									getString(R.string.button_cancel),
									messageHandler, 61, 65, 59);
						} else messageHandler.sendEmptyMessage(61);
					}
				}
			}
		}
	}

	// BOTON ATRAS DEL SISTEMA
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evento) {
		boolean completado = false;
		// The back key is always consumed, so the system never closes the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An empty name offers only editing or leaving, through codes 59 and 51, without any
			// save option.
			if (nameField.getText().length() == 0) {
				GlobalFunctions.showTwoButtonDialog(this,
						getString(R.string.question_salirJugadorNombreVacio),
						getString(R.string.button_edit), getString(R.string.button_exit),
						messageHandler, 59, 51);
			} else {
				// Blank count fields are set to "0" so the parseInt calls in isPlayerModified and
				// hasStatsChanged can read them.
				if ((lostField.getText()).length() == 0) lostField.setText("0");
				if ((drawnField.getText()).length() == 0) drawnField.setText("0");
				if ((wonField.getText()).length() == 0) wonField.setText("0");
				// An unchanged existing player leaves at once. A new player always gets the
				// discard confirmation. An edited existing player gets the update dialog.
				if (!formDirty && !isPlayerModified(originalPlayer)) {
					messageHandler.sendEmptyMessage(51);
				} else if (formDirty) {
					GlobalFunctions.showTwoButtonDialog(this,
							getString(R.string.question_confirmaSalirPerderCambios2),
							getString(R.string.button_exit), getString(R.string.button_cancel),
							messageHandler, 51, 59);
				} else {
					// In this branch formDirty is false, so hasStatsChanged compares the counts
					// with originalPlayer; each extra sentence is added only when it applies. The
					// button labels in this dialog are fixed strings, not resources.
					String avisoPagos = pendingBalances.isEmpty() ? "" : " " + getString(R.string.question_updateBalances);
					boolean estadisticasModificadas = hasStatsChanged(originalPlayer, formDirty);
					String avisoStats = estadisticasModificadas ? " " + getString(R.string.frase_actualizarPorNumeroPartidos) : "";
					GlobalFunctions.showThreeButtonDialog(this, getString(R.string.question_updatePlayer) + " \""
							+ nameLabel.getText() + "\"?" + avisoPagos
							+ avisoStats, "Actualizar", "Cancelar", "Salir", messageHandler, 52, 59, 51);
				} 
			} 
			completado = true;
		} else {
			// Only keys other than back reach the default handling.
			completado = super.onKeyDown(keyCode, evento);
		} 
		return completado;
	}

}
