/*
 * Shows a club's players in a grid where they can be selected and drawn into teams. Menu picks,
 * long-presses and results from other screens become either messages to a shared handler or a
 * reload. Data goes from the club database into a TeamDraft built in prepareData, which fills the
 * players list that setupLayout binds to the grid adapter. reload either runs those steps in order
 * on the calling thread, or hands ranking work to a background runnable behind a progress dialog.
 * The handler, the long-press position and the progress dialog are fields shared by the listeners,
 * runnables and onActivityResult. prepareData must run before setupLayout, because the layout
 * reads clubManager and players.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.club.PlayerEntry;
import app.club.TeamDraft;
import com.dranotec.sportsclublite.R;
import global.FilePaths;
import global.GlobalFunctions;
import global.SchemaSql;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Activity for one club, opened with the database name in the BD extra and the new-club flag in
 * the NUEVA extra.
 */
public class DialogoSeleccionJugadores extends Activity {

	/**
	 * Replaced by a new instance on every prepareData call, so a reference taken before a reload
	 * still points at the previous one.
	 */
	TeamDraft clubManager; // Nuestro gestor de equipos
	/**
	 * Raw list of PlayerEntry items shared with the grid adapter; once it exists, prepareData
	 * clears and refills this same instance, and grid positions index straight into it.
	 */
	ArrayList players; // Lista de jugadores

	// Recuperamos los parametros que se le pasan a la actividad
	String dbName = ""; // Nombre de la base de datos
	/**
	 * Set from the NUEVA extra in onCreate; while true, checkEmptyConditions sends message 47 and
	 * skips every other check, and results 47 and 95 set it back to false.
	 */
	private boolean isNewClub = false; // Indica si el club es nuevo

	/**
	 * Cell info from the latest long-press, set in onCreateContextMenu; the photo result and the
	 * delete confirmation use its position to find the player, and it is null until the first
	 * long-press.
	 */
	AdapterView.AdapterContextMenuInfo contextMenuInfo = null;
	private TextView clubInfoView = null;
	TextView playersInfoView = null;
	private Button decreaseTeamsButton = null;
	private Button raffleButton = null;
	private Button increaseTeamsButton = null;
	private Button lastRaffleButton = null;
	/**
	 * Reassigned each time a background job is started here, so it refers to the most recent
	 * progress dialog.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Built with this activity so it can call back into it; many actions here become empty
	 * messages told apart only by their numeric what value.
	 */
	Handler handler = new PlayerListHandler(this);

	
	// //////////////////////////////////////////////////////////////////////////
	// CreaListaDibujaLayout
	// //////////////////////////////////////////////////////////////////////////
	// Configuramos todo lo relacionado con el layout de la actividad. Tambien
	// nos valemos de esta funcion cuando se produce un cambio de orientacion.
	// //////////////////////////////////////////////////////////////////////////
	final void setupLayout() {

		// Any failure while binding views is only logged, so an error part way through leaves the
		// later views unbound instead of closing the activity.
		try {

			// Creamos el layout
			setContentView(R.layout.player_grid_list_new);

			// Configuracion Cabecera de la actividad
			final TextView nombreInterfaz = (TextView) findViewById(R.id.textoEncabezado);
			nombreInterfaz.setOnClickListener(new PlayerListMenuClickListener(this));

			// Configuracion Pie de la actividad
			clubInfoView = (TextView) findViewById(R.id.infoClub);

			// Needs clubManager from prepareData; if it is still null, the NullPointerException
			// ends up in the catch below.
			clubInfoView.setText(clubManager.getConfigTitle());
			
			playersInfoView = (TextView) findViewById(R.id.infoJugadores);
			// Footer reads as selected out of total; with 4 of 12 selected, the three strings are
			// joined around 4 and 12.
			playersInfoView.setText(getString(R.string.act_header_selplayer_selected1) + " " + clubManager.countSelectedPlayers() + " "
			        + getString(R.string.act_header_selplayer_selected2) + " " + clubManager.getPlayerCount()
			        + " " + getString(R.string.act_header_selplayer_selected3));

			// Configuramos el boton especial con el numero de equipos
			// parametrizado
			raffleButton = (Button) findViewById(R.id.botonNumeroEquipos);
			// Caption has two lines: the draw word, then the configured team count followed by the
			// teams word, for example "3 teams".
			raffleButton.setText(getString(R.string.word_Sortear) + "\n" + clubManager.getNumberOfTeamsToDraw() + " " + getString(R.string.word_teams));
			raffleButton.setOnClickListener(new GenerarEquiposClickListener(this));

			// Configuramos el boton para disminuir el numero de equipos
			// parametrizado
			decreaseTeamsButton = (Button) findViewById(R.id.botonDisminuirNumeroEquipos);
			decreaseTeamsButton.setText("-");
			decreaseTeamsButton.setOnClickListener(new MensajeSoloLiteClickListener(this));

			// Configuramos el boton para aumentar el numero de equipos
			// parametrizado
			increaseTeamsButton = (Button) findViewById(R.id.botonAumentarNumeroEquipos);
			increaseTeamsButton.setText("+");
			increaseTeamsButton.setOnClickListener(new MensajeSoloLiteOtroClickListener(this));

			// Configuramos el boton para el ultimo sorteo efectuado
			lastRaffleButton = (Button) findViewById(R.id.botonUltimoSorteo);
			lastRaffleButton.setOnClickListener(new SorteoPrevioClickListener(this));

			// Configuramos la grilla de jugadores
			GridView gridview = (GridView) findViewById(R.id.gridTal);
			// The adapter gets the same list instance that prepareData refills, so a grid position
			// equals an index into players.
			gridview.setAdapter(new JugadoresAdapter(this, this, players));
			gridview.setOnItemClickListener(new JugadorItemClickListener(this));

			// Registramos el menu contextual para esta actividad
			registerForContextMenu(gridview);

		} catch (Exception e) {
			GlobalFunctions.logError(DialogoSeleccionJugadores.this,
					"CreaListaDibujaLayout", e.getMessage());
		}

	}

	
	
	
	
	// //////////////////////////////////////////////////////////////////////////
	// Recarga
	// //////////////////////////////////////////////////////////////////////////
	// Función utilizada para recargar el layout de la actividad.
	// //////////////////////////////////////////////////////////////////////////
	final void reload(boolean rankAfterMatch, boolean rankAfterDeletion) {

		// Si tenemos que hacer gestion de tablas utilizamos un hilo
		if (rankAfterMatch || rankAfterDeletion) {
			// With ranking work, SeleccionJugadoresRunnable runs on a new thread while the
			// progress dialog shows; this branch does not itself load data or rebuild the layout.
			progressDialog = ProgressDialog.show(this,
					getString(R.string.frase_actualizando),
					getString(R.string.frase_porfaEspera));
			new Thread(new SeleccionJugadoresRunnable(this, rankAfterMatch, rankAfterDeletion))
					.start();
		} else {
			// Without ranking work the steps run in order on the calling thread: load the data,
			// bind views to it, then check for empty-club states that need a prompt.
			prepareData(rankAfterMatch, rankAfterDeletion);
			setupLayout();
			checkEmptyConditions();
		}

	}
	
	
	
	
	
	// //////////////////////////////////////////////////////////////////////////
	// CreaListaChequeaCondicionesVacias
	// //////////////////////////////////////////////////////////////////////////
	// En este metodo nos fijamos si estamos en alguna condicion que requiera de
	// informarle al usuario algo.
	// //////////////////////////////////////////////////////////////////////////
	final void checkEmptyConditions() {

		// Handles start as null so the finally block closes only what was actually opened.
		Cursor c = null;
		SQLiteDatabase writeDb = null;
		SQLiteDatabase readDb = null;

		try {

			// A new club skips every other check and reads nothing from the database.
			if (isNewClub) {

				handler.sendEmptyMessage(47);

			} else {

				readDb = openOrCreateDatabase(dbName, MODE_PRIVATE, null);

				// Uses the first row of the control table; if the table is empty, the getString
				// calls below throw, and the catch logs it and sends no prompt.
				c = readDb.rawQuery("select opcionesClubAlEstrenarBd, introduccionQueHago from control", null);
				c.moveToFirst();

				// A flag counts as set only when its text equals "1"; a null column value throws
				// here and is logged.
				boolean defaultOptions = c.getString(c.getColumnIndex("opcionesClubAlEstrenarBd")).equals("1");
				boolean justIntroduced = c.getString(c.getColumnIndex("introduccionQueHago")).equals("1");

				c.close();
				readDb.close();

				// Checks run in a fixed order and send at most one message: no levels, then no
				// positions, then no players, then a pending introduction. A club with levels,
				// positions and players and introduccionQueHago "1" sends only 98.
				if (clubManager.getLevelCount() == 0) {

					handler.sendEmptyMessage(95);

				} else if (clubManager.getPositionCount() == 0) {

					handler.sendEmptyMessage(96);

				} else if (clubManager.getPlayerCount() == 0) {

					// The first-use flag is cleared in the database before the message is chosen;
					// this call still uses the value read above, so it sends 48, and a later check
					// with no players sends 97.
					if (defaultOptions) {

						writeDb = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
						writeDb.execSQL("update control set opcionesClubAlEstrenarBd=0");
						writeDb.close();

					}

					if (defaultOptions) {

						handler.sendEmptyMessage(48);

					} else {

						handler.sendEmptyMessage(97);

					}
				} else if (justIntroduced) {

					handler.sendEmptyMessage(98);

				}
			}
		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaListaChequeaCondicionesVacias", e.getMessage());
		} finally {
			// Closing again here covers an exception thrown between an open and the explicit close
			// calls above.
			if (c != null) {
				c.close();
			}

			if (writeDb != null) {
				writeDb.close();
			}

			if (readDb != null) {
				readDb.close();
			}
		}

	}

	
	
	// /////////////////////////////////////////////////////////////////////////////
	// CreaListaPrepararDatos
	// /////////////////////////////////////////////////////////////////////////////
	// En este metodo abrimos una conexion con la BD del club y obtenemos los
	// datos que se mostraran en la interfaz.
	// /////////////////////////////////////////////////////////////////////////////
	final void prepareData(boolean rankAfterMatch, boolean rankAfterDeletion) {

		try {

			// A fresh TeamDraft is built from the database name on every call.
			clubManager = new TeamDraft(dbName, this);
			// Rankings are updated before sorting so the list reflects them; when both flags are
			// set, the after-match update runs first.
			if (rankAfterMatch) {
				clubManager.updateRankingsAfterMatch();
			}
			if (rankAfterDeletion) {
				clubManager.updateRankingsAfterDeletion();
			}
			// Sorting by criterion 2 happens before the list is filled, so the grid shows players
			// in that order.
			clubManager.sortPlayersByCriterion(2);
			// Reusing the existing list keeps the adapter from setupLayout pointing at the object
			// that is refilled here.
			if (players == null) {
				players = new ArrayList();
			} else {
				players.clear();
			}
			clubManager.fillPlayerSelectionList(players);

		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaListaPrepararDatos", e.getMessage());
		}

	}

	
	
	// //////////////////////////////////////////////////////////////////////////
	// RetornoActividad
	// //////////////////////////////////////////////////////////////////////////
	// En este metodo recibimos los distintos retornos desde las pantallas a las
	// que llamemos.
	// //////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		SQLiteDatabase db = null;

		super.onActivityResult(requestCode, resultCode, data);

		// Cancelling request code 15, 16 or 95 to 98 sends message 43, the same message that back
		// and the exit menu item send; a cancel of any other request code does nothing.
		if (resultCode == RESULT_CANCELED) {

			// Al cancelar enviamos el mismo mensaje que al salir
			switch (requestCode) {
			case 15: {
				handler.sendEmptyMessage(43);
				break;
			}
			case 16: {
				handler.sendEmptyMessage(43);
				break;
			}
			case 95: {
				handler.sendEmptyMessage(43);
				break;
			}
			case 96: {
				handler.sendEmptyMessage(43);
				break;
			}
			case 97: {
				handler.sendEmptyMessage(43);
				break;
			}
			case 98: {
				handler.sendEmptyMessage(43);
				break;
			}

			}
		} else if (resultCode == RESULT_OK) {

			// Starts at 0, but case 36 always assigns it before it is used.
			int position = 0;
			// Some screens close with an intent that carries no extras; they read as empty.
			Bundle extras = data.getExtras() != null ? data.getExtras() : new Bundle();

			try {

				switch (requestCode) {

				// Rankings are recomputed after a match only when ACTUALIZAR_CLASIFICACION is
				// true; a missing key reads as false.
				case 3: {
					reload(extras.getBoolean("ACTUALIZAR_CLASIFICACION"), false);
					break;
				}

				case 15: {
					reload(false, false);
					break;
				}

				case 16: {
					reload(false, false);
					break;
				}

				// Editamos el path de la imagen capturado/seleccionado
				case 36: {

					// File, IO and other errors are logged under separate tags, and the reload
					// after this block runs in every case.
					try {

						// Obtenemos el path capturado o seleccionado
						String selectedImagePath = extras
								.getString("PathDevuelto");

						// Obtenemos el bitmap capturado
						Bitmap imagenCapturada = (Bitmap) data
								.getParcelableExtra("BitmapDevuelto");

						// Si seleccionamos la imagen desde la galeria,
						// necesitamos crearla en nuestro cache
						if (selectedImagePath == null
								|| selectedImagePath.equals("")) {

							// Without a returned path, the returned bitmap is saved as a PNG at a
							// cache path derived from the club title; if BitmapDevuelto is absent,
							// compress throws and the player's photo is left unchanged.
							selectedImagePath = FilePaths
									.getCachedImagePath(clubManager
											.getConfigTitle());
							File imageFile = new File(selectedImagePath);
							OutputStream outStream = new FileOutputStream(
									imageFile);
							imagenCapturada.compress(
									Bitmap.CompressFormat.PNG, 90,
									outStream);
							outStream.close();
						}

						// The long-pressed cell is preferred; when the field is null, as in a
						// fresh instance of this activity, the position saved through
						// storeTemporaryInt in onCreateContextMenu is read back.
						if (contextMenuInfo != null)
							position = contextMenuInfo.position;
						else
							position = clubManager.readTemporaryInt();

						PlayerEntry elJugador = (PlayerEntry) players
								.get(position);
						int codigoJugador = elJugador.code;

						// Obtenemos el nombre de la imagen (no el path
						// completo)
						String[] partesRuta = selectedImagePath.split("/");
						String nombreFoto = partesRuta[partesRuta.length - 1];

						clubManager.setPlayerImagePath(codigoJugador,
								nombreFoto);

					} catch (FileNotFoundException e) {
						GlobalFunctions.logError(DialogoSeleccionJugadores.this,
								"RetornoCaptura-File", e.getMessage());
					} catch (IOException e) {
						GlobalFunctions.logError(DialogoSeleccionJugadores.this,
								"RetornoCaptura-IO", e.getMessage());
					} catch (Exception e) {
						GlobalFunctions.logError(DialogoSeleccionJugadores.this,
								"RetornoCaptura-General", e.getMessage());
					}

					// Reloads whether or not saving the photo succeeded.
					reload(false, false);

					break;

				}

				// Editar jugador luego de crearlo
				case 37: {

					// CODIGO -1 (or none) ends editing. Any other code reopens the editor for that
					// player under the same request code, so this case repeats until the editor
					// returns -1.
					if (extras.getInt("CODIGO", -1) == -1) {
						// Ending the edit loop reloads, recomputing rankings after a match only if
						// the editor returned ACTUALIZAR_CLASIFICACION true.
						reload(extras.getBoolean("ACTUALIZAR_CLASIFICACION"), false);
					} else {

						Intent intent = new Intent(
								DialogoSeleccionJugadores.this,
								DialogoEdicionJugadores.class);
						// CODIGO is known to be present and not -1 in this branch, so no default
						// is needed.
						intent.putExtra("codigoJugador",
								extras.getInt("CODIGO"));
						intent.putExtra("BD",
								DialogoSeleccionJugadores.this.dbName);

						startActivityForResult(intent, 37);

					}

					break;
				}

				case 38: {
					// The returned ACTUALIZAR_CLASIFICACION decides whether the reload recomputes
					// rankings after a match.
					reload(extras.getBoolean("ACTUALIZAR_CLASIFICACION"), false);
					break;
				}

				// Sorteamos
				case 44: {

					// The draw runs on a background thread, using the draw type returned in
					// VALOR.
					progressDialog = ProgressDialog.show(this, "Espere",
							"Procesando sorteo");

					// A missing VALOR reads as 0.
					int tipoSorteo = extras.getInt("VALOR");

					new Thread(new DrawTeamsTask(this, tipoSorteo)).start();

					break;

				}

				// Mostramos el resumen del jugador
				case 45: {

					// A summary closed without CODIGO leaves the list as it is.
					if (!extras.containsKey("CODIGO")) {
						break;
					}
					Intent intent = new Intent(
							DialogoSeleccionJugadores.this,
							DialogoResumenJugador.class);
					// Reopens the summary for the returned code under the same request code, so
					// summaries can follow one another until one closes without CODIGO.
					intent.putExtra("CODIGO", extras.getInt("CODIGO"));
					intent.putExtra("BD", dbName);

					startActivityForResult(intent, 45);

					break;
				}

				case 47: {
					// Clearing the flag stops checkEmptyConditions from sending 47 again on later
					// reloads; message 16 is the same one the levels menu item sends.
					isNewClub = false;
					handler.sendEmptyMessage(16);
					break;
				}

				case 48: {
					// Sends 3, the same message the club configuration menu item sends.
					handler.sendEmptyMessage(3);
					break;
				}

				case 90: {
					// Result 90 uses the ACTUALIZADO key, not ACTUALIZAR_CLASIFICACION, to decide
					// on the after-match ranking update.
					reload(extras.getBoolean("ACTUALIZADO"), false);
					break;
				}

				case 94: {
					// Always reloads through the background path, recomputing rankings after a
					// deletion.
					reload(false, true);
					break;
				}

				case 95: {
					// Same as result 47: clears the new-club flag, then sends the levels message
					// 16.
					isNewClub = false;
					handler.sendEmptyMessage(16);
					break;
				}

				case 96: {
					// Sends 15, as the positions menu item does.
					handler.sendEmptyMessage(15);
					break;
				}

				case 97: {
					// Sends 38, as the new-player menu item does once levels and positions exist.
					handler.sendEmptyMessage(38);
					break;
				}

				case 98: {

					// Only OMITIR true clears the introduction flag, so checkEmptyConditions stops
					// sending 98; the update from SchemaSql runs on the same connection.
					if (extras.getBoolean("OMITIR")) {

						db = this.openOrCreateDatabase(dbName, MODE_PRIVATE, null);
						db.execSQL("update control set introduccionQueHago=0");
						db.execSQL(SchemaSql.lastUpdateSql());
						db.close();

					}

					break;
				}

				}

			} catch (Exception e) {
				GlobalFunctions.logError(DialogoSeleccionJugadores.this,
						"onActivityResult", e.getMessage());
			} finally {

				// Closes the database if an exception skipped the close in case 98.
				if (db != null) {
					db.close();
				}
			}
		}

	}
	
	
	// //////////////////////////////////////////////////////////////////////////
	// ON CONFIGURATION CHANGED
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		try {
			super.onConfigurationChanged(newConfig);
			// Rebuilds the views from the data already in memory and does not read the database
			// again.
			setupLayout();
		} catch (Exception e) {
			GlobalFunctions.logError(DialogoSeleccionJugadores.this,
					"OnConfigurationChanged", e.getMessage());
		}

	}
	
	
	
	// //////////////////////////////////////////////////////////////////////////
	// ITEMS DE MENU CONTEXTUAL
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result = true;

		try {

			// Item ids are the ones added in onCreateContextMenu; 45 and 37 are forwarded as
			// messages with the same number, and 30, 31, 32, 36 and 50 only show the onlyLite
			// string.
			switch (item.getItemId()) {
			// En este caso, llamamos al handler para atajar el evento y poder
			// optar por varios eventos
			case 45: {
				handler.sendEmptyMessage(45);
				break;
			}
			case 37: {
				handler.sendEmptyMessage(37);
				break;
			}
			case 30: {
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			}
			case 31: {
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			}
			case 32: {
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			}
			case 50: {
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			}
			case 36: {
				GlobalFunctions.showCustomToast(this, getString(R.string.onlyLite), R.drawable.icon2);
				break;
			}
			case 39: {

				// Creamos alerta para confirmar el borrado del jugador
				final AlertDialog alert = new AlertDialog.Builder(this)
						.create();
				// The name comes from contextMenuInfo, so this needs onCreateContextMenu to have
				// run for the same long-press; if it is null, the exception is logged and the
				// method returns false.
				alert.setMessage(getString(R.string.question_confirmaEliminarJugador)
						+ " \"" + ((PlayerEntry) this.players.get(contextMenuInfo.position)).name + "\"?");
				// Deletion is left to the listener on the positive button; the negative button
				// gets its own listener.
				alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.button_delete), new DeletePlayerListener(this));
				alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.button_cancel), new CancelDeletePlayerListener(this));
				alert.show();

				break;
			}

			default: {
				// Ids not handled here go to the superclass.
				result = super.onContextItemSelected(item);
				break;
			}
		}

	} catch (Exception e) {
		GlobalFunctions.logError(this, "MenuContextual", e.getMessage());
		// Reports the item as not handled when building the dialog failed.
		result = false;
	}

	
	return result;
}

	
	// //////////////////////////////////////////////////////////////////////////
	// ONCREATE
	// //////////////////////////////////////////////////////////////////////////
	// En este metodo llamamos a otros metodos para poder crear los elementos
	// del layout de la actividad.
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			Bundle extras = getIntent().getExtras();

			// Without extras there is no database name, so message 43 is sent and no data is
			// loaded.
			if (extras == null) {
				handler.sendEmptyMessage(43);
			} else {
				// A missing BD key leaves dbName null, and prepareData passes it to TeamDraft as
				// it is.
				dbName = extras.getString("BD");
				isNewClub = extras.getBoolean("NUEVA");
			
				// The first load runs synchronously, because both ranking flags are false.
				reload(false, false);
			}

		} catch (Exception e) {
			GlobalFunctions.logError(this, "OnCreate", e.getMessage());
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// MenuContextual
	// //////////////////////////////////////////////////////////////////////////
	// Opciones para el menu contextual para jugadores
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		try {

			AdapterView.AdapterContextMenuInfo localMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// The position is kept in two places: this field, and through storeTemporaryInt, which
			// the photo result reads when the field is null.
			contextMenuInfo = localMenuInfo;
			clubManager.storeTemporaryInt(localMenuInfo.position);

			// Configuramos el titulo con el nombre del jugador
			TextView nameView = (TextView) localMenuInfo.targetView.findViewById(R.id.player_names);
			// The header reuses the name already drawn in the long-pressed cell.
			menu.setHeaderTitle(nameView.getText().toString());

			// Agregamos las opciones para el menu
			menu.add(0, 45, 0, getString(R.string.context_playerInformation));
			menu.add(0, 30, 0, getString(R.string.context_payFee));

			SubMenu submenuEditPlayer = menu.addSubMenu(getString(R.string.context_editPlayer));
			submenuEditPlayer.add(0, 36, 3, getString(R.string.context_editPlayerPhoto));
			// The remove-image option is added only when the player's photo string is non-empty; a
			// null photo throws here and leaves the menu partly built.
			if (!((PlayerEntry) players.get(contextMenuInfo.position)).photo.equals(""))
				submenuEditPlayer.add(0, 50, 4, getString(R.string.menu_removeImage));
			submenuEditPlayer.add(0, 37, 5, getString(R.string.context_editPlayerData));
			submenuEditPlayer.add(0, 39, 6, getString(R.string.context_deletePlayer));

		} catch (Exception e) {
			GlobalFunctions.logError(this, "onCreateContextMenu", e.getMessage());
		}

	}
	
	// //////////////////////////////////////////////////////////////////////////
	// MenuOpciones
	// //////////////////////////////////////////////////////////////////////////
	// Opciones para el menu de opciones
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean result = true;

		super.onCreateOptionsMenu(menu);

		try {

			// These item ids are the cases handled in onMenuItemSelected; the order argument only
			// sorts items within each submenu.
			SubMenu submenu = menu.addSubMenu(getString(R.string.menu_jugadores));
			submenu.add(Menu.NONE, 10, 0, getString(R.string.menu_NuevoJugador));
			submenu.add(Menu.NONE, 21, 1, getString(R.string.menu_SeleccionarTodo));
			submenu.add(Menu.NONE, 5, 2, getString(R.string.menu_NoSeleccionarNada));
			submenu.add(Menu.NONE, 4, 3, getString(R.string.menu_EliminarSeleccionados));

			submenu = menu.addSubMenu(R.string.menu_Teams);
			submenu.add(Menu.NONE, 1, 0, getString(R.string.menu_NuevoSorteo));
			submenu.add(Menu.NONE, 2, 1, getString(R.string.menu_UltimoSorteo));

			submenu = menu.addSubMenu(getString(R.string.menu_club));
			submenu.add(Menu.NONE, 3, 0, getString(R.string.menu_ConfigPenia));
			submenu.add(Menu.NONE, 15, 1, getString(R.string.menu_ListaPosiciones));
			submenu.add(Menu.NONE, 16, 2, getString(R.string.menu_ListaNiveles));

			submenu = menu.addSubMenu(R.string.menu_payments);
			submenu.add(Menu.NONE, 18, 8, getString(R.string.menu_NuevoPagoIngresoDeuda));
			submenu.add(Menu.NONE, 8, 9, getString(R.string.menu_ListOfPayments));

			submenu = menu.addSubMenu(getString(R.string.menu_statistics));
			submenu.add(Menu.NONE, 6, 0, getString(R.string.menu_ClasficicacionJugadores));
			submenu.add(Menu.NONE, 22, 1, getString(R.string.act_TopScorers_label));
			submenu.add(Menu.NONE, 14, 2, getString(R.string.menu_ResultadosPartidos));
			submenu.add(Menu.NONE, 7, 3, getString(R.string.menu_ResetearEstadisticas));

			menu.add(Menu.NONE, 19, 4, R.string.menu_help);
			menu.add(Menu.NONE, 49, 4, R.string.menu_faq);
			menu.add(Menu.NONE, 17, 5,	R.string.button_exit);

		} catch (Exception e) {
			GlobalFunctions.logError(this, "MenuOpciones", e.getMessage());
			result = false;
		}

		return result;

	}

	
	
	// //////////////////////////////////////////////////////////////////////////
	// ON DESTROY
	// //////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	
	// //////////////////////////////////////////////////////////////////////////
	// ON KEY DOWN
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends message 43 and still passes the key to the superclass, so the default
			// back handling runs too.
			handler.sendEmptyMessage(43);
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	
	// //////////////////////////////////////////////////////////////////////////
	// ITEMS DE MENU OPCIONES
	// //////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// The superclass runs first and its result is ignored; this method always reports the item
		// as handled.
		super.onMenuItemSelected(featureId, item);

		switch (item.getItemId()) {
		// Nuevo sorteo
		case 1: {

			// Needs at least one selected player per team: with 3 teams, 5 selected players allow
			// a draw, while 2 selected players show the toast built around the number 3.
			if (clubManager.countSelectedPlayers() >= clubManager.getNumberOfTeamsToDraw()) {
				if (clubManager.countSelectedPlayers() >= clubManager.getNumberOfTeamsToDraw()) {
					// When getDrawType equals 4, the draw goes through message 44 instead
					// of generating teams here.
					if (clubManager.getDrawType() != 4) {
						progressDialog = ProgressDialog.show(this, getString(R.string.wait_header1), getString(R.string.wait_messageGeneratingTeams));
						// Draw types other than 4 generate teams on a background thread behind the
						// progress dialog.
						new Thread(new ActualizarSorteoRunnable(this)).start();
					} else {
						handler.sendEmptyMessage(44);
					}
				} else {
					GlobalFunctions.showCustomToast(
                            DialogoSeleccionJugadores.this,
                            getString(R.string.frase_noRaffle),
                            R.drawable.icon2);
				}
			} else {
				GlobalFunctions.showCustomToast(
                        DialogoSeleccionJugadores.this,
                        getString(R.string.frase_necessaryToRaffle_begin)
								+ " "
								+ clubManager.getNumberOfTeamsToDraw()
								+ " "
								+ getString(R.string.frase_necessaryToRaffle_end),
                        R.drawable.icon2);
			}
			break;
		}
		// Último sorteo
		case 2: {
			// Message 90 is sent only when more than one player is on a team.
			if (clubManager.countTeamPlayers() > 1) {
				handler.sendEmptyMessage(90);
			} else {
				GlobalFunctions.showCustomToast(
                        DialogoSeleccionJugadores.this,
                        getString(R.string.frase_noExisteSorteoPrevio),
                        R.drawable.icon2);
			}
			break;
		}
		// Configuración Peña
		case 3: {
			handler.sendEmptyMessage(3);
			break;
		}
		// Eliminar seleccionados
		case 4: {

			// Confirmacion de borrado
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setMessage(getString(R.string.question_confirmaEliminarSeleccionados));
			// Players are deleted only through the positive button's listener.
			alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.button_delete), new DeleteSelectedPlayersListener(this));
			alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.button_cancel), new CancelDeleteSelectedListener(this));
			alert.show();
			break;
		}
		// No seleccionar nada
		case 5: {
			// The selection change goes to the draft first, then a reload without rankings
			// refreshes the grid and the counters.
			clubManager.deselectAll();
			reload(false, false);
			break;
		}
		// Estadisticas
		case 6: {
			
			// Message 91 is sent only when at least one player has played.
			if (clubManager.countPlayedPlayers() > 0) {
				handler.sendEmptyMessage(91);
			} else {
				GlobalFunctions.showCustomToast(
                        DialogoSeleccionJugadores.this,
                        getString(R.string.frase_estadisticasVacias),
                        R.drawable.icon2);
			}

			break;
		}
		// Resetear estadisticas
		case 7: {
			// The dialog helper gets the handler and the codes 40 and 42 for its two buttons.
			GlobalFunctions.showTwoButtonDialog(
                    this,
                    getString(R.string.question_resetearEstadisticas),
                    getString(R.string.button_reset),
                    getString(R.string.button_cancel),
                    handler,
                    40,
					42);
			break;
		}
		// Pagos
		case 8: {
			
			GlobalFunctions.showCustomToast(
                    DialogoSeleccionJugadores.this,
                    getString(R.string.onlyLite),
                    R.drawable.icon2);
			break;
		}
		case 9: {
			
			GlobalFunctions.showCustomToast(
                    DialogoSeleccionJugadores.this,
                    getString(R.string.onlyLite),
                    R.drawable.icon2);
			break;
		}
		// Nuevo Jugador
		case 10: {

			// Levels are checked before positions, the same order as checkEmptyConditions; with
			// neither present, the offer is to create levels with code 16.
			if (clubManager.getLevelCount() == 0) {
				GlobalFunctions.showTwoButtonDialog(
                        this,
                        getString(R.string.frase_noExisteNivelPrevio),
                        getString(R.string.button_create),
                        getString(R.string.button_cancel),
                        handler,
                        16,
						42);
			} else if (clubManager.getPositionCount() == 0) {
				GlobalFunctions.showTwoButtonDialog(
                        this,
                        getString(R.string.frase_noExistePosicionPrevia),
                        getString(R.string.button_create),
                        getString(R.string.button_cancel),
                        handler,
                        15,
						42);
			} else {
				// Message 38 goes out only when both levels and positions exist.
				handler.sendEmptyMessage(38);
			}

			break;
		}
		case 11: {
			
			GlobalFunctions.showCustomToast(
                    DialogoSeleccionJugadores.this,
                    getString(R.string.onlyLite),
                    R.drawable.icon2);
			break;
		}
		case 12: {
			
			GlobalFunctions.showCustomToast(
                    DialogoSeleccionJugadores.this,
                    getString(R.string.onlyLite),
                    R.drawable.icon2);
			break;
		}
		case 13: {
			
			GlobalFunctions.showCustomToast(
                    DialogoSeleccionJugadores.this,
                    getString(R.string.onlyLite),
                    R.drawable.icon2);
			break;
		}
		// Resultados Partidos
		case 14: {
			// Message 94 is sent only when at least one result is stored.
			if (clubManager.countResults() > 0) {
				handler.sendEmptyMessage(94);
			} else {
				GlobalFunctions.showCustomToast(
                        DialogoSeleccionJugadores.this,
                        getString(R.string.frase_resultadosVacios),
                        R.drawable.icon2);
			}
			break;
		}
		// Lista de posiciones
		case 15: {
			handler.sendEmptyMessage(15);
			break;
		}
		// Lista de niveles
		case 16: {
			handler.sendEmptyMessage(16);
			break;
		}
		// Salir
		case 17: {
			handler.sendEmptyMessage(43);
			break;
		}
		// Nuevo pago
		case 18: {
			
			GlobalFunctions.showCustomToast(
                    DialogoSeleccionJugadores.this,
                    getString(R.string.onlyLite),
                    R.drawable.icon2);
			break;
		}
		// Ayuda
		case 19: {
			handler.sendEmptyMessage(19);
			break;
		}
		// Seleccionar todo
		case 21: {
			clubManager.selectAll();
			reload(false, false);
			break;
		}
		// Goleadores
		case 22: {
			// Message 92 is sent only when at least one player has a score.
			if (clubManager.countPlayersWithScore() > 0) {
				handler.sendEmptyMessage(92);
			} else {
				GlobalFunctions.showCustomToast(
                        DialogoSeleccionJugadores.this,
                        getString(R.string.frase_noAnotadores),
                        R.drawable.icon2);
			}
			break;
		}
		// FAQ
		case 49: {
			handler.sendEmptyMessage(49);
			break;
		}
	}

		return true;

	}


	
}
