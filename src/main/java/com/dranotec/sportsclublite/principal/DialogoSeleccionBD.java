/*
 * Lists the club databases kept in the app's private database area and lets the user open, create,
 * import, rename, export and delete them. createMetadataTable scans databaseList(), probes each
 * candidate club file's tables, deletes files it cannot read, and rewrites the info table in
 * SC_info.db. refreshDatabaseLists then reads info newest-first into three parallel display lists,
 * which the list adapter shows. List and context-menu clicks look up the chosen club by position
 * in that same ordering, keep it in selectedClubName and selectedFileName, and post numeric codes
 * to messageHandler. Results of started activities come back through onActivityResult, which
 * rebuilds the metadata or posts further codes, while imports and .sce exports run on background
 * threads behind a ProgressDialog.
 */
package com.dranotec.sportsclublite.principal;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import app.club.SportsClubDatabase;
import global.FilePaths;
import global.Formats;
import global.GlobalFunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DialogoSeleccionBD extends ListActivity {

	/**
	 * File names of the club databases that passed the name filter in the last createMetadataTable
	 * run. refreshDatabaseLists recreates this list empty on every call.
	 */
	private ArrayList dbFileNames;
	/**
	 * Parallel display lists, one entry per info row in fecha-descending order: club name, summary
	 * text and relative modification text. They are package-private, so the adapter and listener
	 * classes of this package can reach them. Index p here is position p+1 for getDbNameAt and
	 * getFileNameAt.
	 */
	ArrayList dbNames;
	ArrayList clubInfos;
	ArrayList dbModifiedTexts;

	private SimpleDateFormat dateFormat;

	/**
	 * Path chosen in the file picker for an import. It is stored before the import thread starts.
	 */
	String selectedPath;

	/**
	 * Club chosen by the last list click, context-menu action or club creation. The rename case of
	 * onActivityResult opens selectedFileName, so it must still hold the club the rename began
	 * for.
	 */
	String selectedFileName;
	String selectedClubName;
	String lastImportedName = "";

	private Button importButton;
	private Button exampleButton;
	private Button templatesButton;
	private Button newButton;

	ProgressDialog progressDialog;

	/**
	 * Metadata database. Its name is 10 characters long, so the 11-character SC*.db filter in
	 * createMetadataTable never treats it as a club.
	 */
	private final String databaseName = "SC_info.db";

	/**
	 * Receives the numeric action codes posted throughout this activity. sendEmptyMessage only
	 * queues a code, so any field set before posting is already in place when the code is handled.
	 */
	Handler messageHandler = new DatabaseSelectHandler(this);

	/**
	 * Raw resource of the example or template chosen in the options menu. It is set just before
	 * code 3 is posted.
	 */
	int pendingRawResId;

	// position is 1-based: move() starts from before the first row
	private String getDbNameAt(int position) {
		Cursor c = null;
		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase(this.databaseName,
					MODE_PRIVATE, null);

			String sql = "select nombreBD from info order by fecha desc";
			c = db.rawQuery(sql, null);

			// move(position) starts before the first row. Position 0 leaves the cursor there, and
			// a position past the last row leaves it after the end; in both cases getString throws
			// and the caller gets "#error#". The metadata database is opened on every call, so
			// each lookup sees info as last rebuilt.
			c.move(position);
			return c.getString(0);

		} catch (Exception t) {
			GlobalFunctions.logError(this, "MetodoNombreBD", t.getMessage());
			return "#error#";
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
	}

	// position is 1-based: move() starts from before the first row
	private String getFileNameAt(int position) {
		Cursor c = null;
		SQLiteDatabase db = null;
		try {
			db = openOrCreateDatabase(this.databaseName,
					MODE_PRIVATE, null);

			String sql = "select nombrearchivo from info order by fecha desc";
			c = db.rawQuery(sql, null);

			// Same 1-based walk as getDbNameAt, but over nombrearchivo, the club's database file
			// name. Both queries use the same ORDER BY, so one position names one club in both.
			c.move(position);
			return c.getString(0);

		} catch (Exception t) {
			GlobalFunctions.logError(this, "MetodoNombreBD", t.getMessage());
			return "#error#";
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
	}

	private void refreshDatabaseLists() {

		// Rebuilds info and then reloads the three display lists from it. Existing lists are
		// cleared in place rather than replaced, so an adapter already holding them sees the new
		// contents.
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			this.dbFileNames = new ArrayList();
			// Called first, so the lists reflect the club files present now, without any file
			// deleted as unreadable during this scan.
			createMetadataTable();

			if (this.dbNames != null)
				this.dbNames.clear();
			else
				this.dbNames = new ArrayList();
			if (this.dbModifiedTexts != null)
				this.dbModifiedTexts.clear();
			else
				this.dbModifiedTexts = new ArrayList();
			if (this.clubInfos != null)
				this.clubInfos.clear();
			else
				this.clubInfos = new ArrayList();
			db = openOrCreateDatabase(this.databaseName,
					MODE_PRIVATE, null);
			String sql = "select * from info order by fecha desc";
			c = db.rawQuery(sql, null);
			Date actualDate = new Date();
			// Each completed pass appends one entry to each list for row i, so list index i
			// matches position i+1 in the lookup helpers.
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				String nombreBD = c.getString(c.getColumnIndex("nombreBD"));
				String infoclub = c.getString(c.getColumnIndex("infoclub"));
				String modificationTime = c.getString(c
						.getColumnIndex("fecha"));

				// A null column shows as "#error#" instead of failing the row.
				this.dbNames.add(nombreBD != null ? nombreBD : "#error#");
				this.clubInfos.add(infoclub != null ? infoclub : "#error#");

				// Describes how long ago the club was modified
				Date modifiedDate = modificationTime != null ? Formats.isoDateTimeFormat
						.parse(modificationTime)
						: new Date(1900, 1, 1);
				// Both times are cut to whole seconds before subtracting. The week, day, hour and
				// minute values are the same age in different units; for example, 5400 s gives 1.5
				// hours and 90 minutes.
				float elapsedTime = (actualDate.getTime() / 1000)
						- (modifiedDate.getTime() / 1000);
				float elapsedWeeks = elapsedTime / 604800;
				float elapsedDays = elapsedTime / 86400;
				float elapsedHours = elapsedTime / 3600;
				float elapsedMinutes = elapsedTime / 60;
				// Minute field of the modification timestamp itself, not the elapsed minutes; a
				// change at 14:37 gives 37.
				int minutes = modifiedDate.getMinutes();
				// Branches run from coarsest to finest and the first match wins. 8 days gets the
				// dated text, 30 hours (1.25 days) the weekday text, 20 hours the hours text, 90
				// minutes the one-hour text, 150 s the minutes text with 2, 90 s the one-minute
				// text, and 30 s the under-a-minute text. Exactly 24 hours still gets the hours
				// text, because the day test is strict.
				if (elapsedWeeks >= 1) {
					this.dbModifiedTexts.add(this
							.getString(R.string.frase_modificadoUnaSemana1)
							+ " "
							+ this.dateFormat.format(modifiedDate));
				}
				else if (elapsedDays > 1) {
					StringBuilder result = new StringBuilder();
					result
							.append(this
									.getString(R.string.frase_modificadoVariosDias1))
							.append(
									" "
											+ Formats.weekdayFormat
													.format(modifiedDate))
									.append(
											" "
													+ this
															.getString(R.string.frase_modificadoVariosDias2))
											.append(
													" "
															+ Formats.shortTimeFormat
																	.format(modifiedDate));
					this.dbModifiedTexts.add(result.toString());
				}
				else if (elapsedHours > 2) {
					StringBuilder result = new StringBuilder();
					result
							.append(this
									.getString(R.string.frase_modificadoVariasHoras1))
							.append(
									" "
											+ ((int) Math
													.floor(elapsedHours)))
									.append(
											" "
													+ this
															.getString(R.string.frase_modificadoVariasHoras2));

					// The minute suffix is added only when the timestamp's minute field is above
					// 1.
					if (minutes > 1) {
						StringBuilder mins = new StringBuilder();
						mins
								.append(" ")
								.append(
										this
												.getString(R.string.frase_modificadoVariasHoras3))
								.append(" " + minutes + " ")
								.append(
										this
												.getString(R.string.frase_modificadoVariasHoras4));
						result.append(mins.toString());
					}
					result.append(this.getString(R.string.frase_modificadoVariasHoras5));

					this.dbModifiedTexts.add(result.toString());
				}
				else if (elapsedHours >= 1) {
					// Holds the optional minute suffix. When it stays empty, the text gets only
					// the surrounding spaces.
					StringBuilder hours = new StringBuilder();
					if (minutes > 1) {
						hours.append(" ")
								.append(
										this
												.getString(R.string.frase_modificadoVariasHoras3))
								.append(" " + minutes + " ")
								.append(
										this
												.getString(R.string.frase_modificadoVariasHoras4));
					}

					StringBuilder result = new StringBuilder();
					result
							.append(this
									.getString(R.string.frase_modificadoUnaHora1))
							.append(" " + hours + " ")
									.append(
											this
													.getString(R.string.frase_modificadoUnaHora2));

					this.dbModifiedTexts.add(result.toString());
				}
				else if (elapsedMinutes > 2) {
					StringBuilder result = new StringBuilder();
					result
							.append(
									this
											.getString(R.string.frase_modificadoVariosMinutos1))
							.append(
									" "
											+ ((int) Math
													.floor(elapsedMinutes)))
									.append(
											" "
													+ this
															.getString(R.string.frase_modificadoVariosMinutos2));

					this.dbModifiedTexts.add(result.toString());
				}
				else if (elapsedMinutes > 1) {
					this.dbModifiedTexts.add(this
							.getString(R.string.frase_modificadoUnMinuto));
				}
				else {
					this.dbModifiedTexts.add(this
							.getString(R.string.frase_modificadoMenos1Minuto));
				}
			}
			c.close();
			db.close();

		} catch (Exception e) {
			// An exception on any row, such as an unparsable fecha, ends the loop and is only
			// logged, so the lists keep just the rows read before it.
			GlobalFunctions.logError(this, "CreaListaPrepararDatos", e
					.getMessage());
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
	}

	// Rebuilds the info table from the club databases found in the app
	private void createMetadataTable() {

		SQLiteDatabase dbInfo = null;
		SQLiteDatabase dbData = null;
		Cursor cr = null;
		String localdb[] = null;
		// step records the phase for the catch blocks: 0 while building info, 1 while reading a
		// club file, and 2 once its row is being inserted. Only step 1 leads to deleting the file.
		int step = -1;
		int i = -1;
		try {
			localdb = databaseList();

			step = 0;
			dbInfo = openOrCreateDatabase(this.databaseName,
					MODE_PRIVATE, null);
			// info is dropped and recreated on every call, so it holds only the clubs found in
			// this scan. Each row's fecha is copied from that club's own control table.
			dbInfo.execSQL("DROP TABLE IF EXISTS info;");
			dbInfo
					.execSQL("CREATE TABLE IF NOT EXISTS "
							+ "info"
							+ "(_id INTEGER PRIMARY KEY, "
							+ "fecha" + " DATE NOT NULL, "
							+ "infoclub" + " TEXT NOT NULL, "
							+ "nombrearchivo" + " TEXT NOT NULL,"
							+ "nombreBD" + " TEXT );");

			ContentValues cv = new ContentValues();
			int total = localdb.length;
			for (i = 0; i < total; i++) {
				try {
					// Club files are named SC plus 6 characters plus .db, 11 characters in all,
					// such as SC123456.db. A journal file such as SC123456.db-journal fails the
					// .db test and falls to the warning branch.
					if (localdb[i].startsWith("SC") && localdb[i].endsWith(".db")
							&& localdb[i].length() == 11) {
						(this.dbFileNames).add(localdb[i]);
						step = 1;
						dbData = openOrCreateDatabase(localdb[i],
								MODE_PRIVATE, null);

						// These queries only check that each table exists. A missing table throws,
						// which sends the file to the catch with step 1, where it is deleted.
						cr = dbData.query("posiciones", null,
								null, null, null, null, null);
						cr.close();
						cr = dbData.query("niveles", null, null, null, null,
								null, null);
						cr.close();
						cr = dbData.query("anotaciones", null, null, null,
								null, null, null);
						cr.close();
						cr = dbData.query("resultados", null, null, null,
								null, null, null);
						cr.close();
						cr = dbData.query("tmp", null, null, null,
								null, null, null);
						cr.close();
						cr = dbData.rawQuery("select * from "
								+ "personas" + " where "
								+ "borrado" + "=0", null);
						// Counts players whose borrado flag is 0. The singular word is used only
						// for exactly 1, so 0 and 5 both take the plural.
						int nJug = cr.getCount();
						String strJug;
						if (nJug == 0 || nJug > 1) {
							strJug = nJug + " "
									+ this.getString(R.string.word_players);
						} else {
							strJug = nJug + " "
									+ this.getString(R.string.word_Player);
						}
						cr.close();

						cr = dbData.rawQuery("select * from "
								+ "resultados", null);
						int nRes = cr.getCount();
						String strRes;
						if (nRes == 0 || nRes > 1) {
							strRes = nRes + " "
									+ this.getString(R.string.word_partidos);
						} else {
							strRes = nRes + " "
									+ this.getString(R.string.word_partido);
						}
						cr.close();

						// Only the first control row is read. If control is empty, moveToFirst
						// fails and getString throws; because step is still 1, the file is then
						// deleted as unreadable.
						cr = dbData.query("control", new String[] {
								"nombreClub", "fechaUltimaActualizacion",
								"nombreBD" }, null, null, null, null, null);
						cr.moveToFirst();
						String nombreClub = "";
						// Builds the summary as the club name, a colon, then the player and match
						// counts, for example ": 3 players, 1 match" with the localized words.
						if (cr.getColumnIndex("nombreClub") != -1) {
							nombreClub = cr
									.getString(cr
											.getColumnIndex("nombreClub"))
									+ ": " + strJug + ", " + strRes;
						} else {
							nombreClub = "error";
						}
						String fechaActual = "";
						if (cr.getColumnIndex("fechaUltimaActualizacion") != -1) {
							fechaActual = cr
									.getString(cr
											.getColumnIndex("fechaUltimaActualizacion"));
						} else {
							fechaActual = Formats.isoDateTimeFormat
									.format(new Date());
						}
						String nombreBD = cr.getString(cr
								.getColumnIndex("nombreBD"));
						// A null or empty stored name falls back to the file name, so every info
						// row has a display name.
						if (nombreBD == null || nombreBD.equals("")) {
							nombreBD = localdb[i];
						} else {
							nombreBD = cr.getString(cr
									.getColumnIndex("nombreBD"));
						}
						cr.close();
						// From here on, a failure no longer deletes the club file.
						step = 2;
						cv.clear();
						cv.put("fecha", fechaActual);
						cv.put("infoclub", nombreClub);
						cv.put("nombrearchivo", localdb[i]);
						cv.put("nombreBD", nombreBD);
						dbInfo.insert("info", null, cv);

						dbData.close();
					} else if (localdb[i].endsWith("-journal")) {
						Log.w("FILTRO DE BD", "Esta base de datos no es nuestra: "
								+ localdb[i]);
					}
				} catch (Exception e) {
					String errmsg = "";
					// A club database that could not be read is closed and removed
					if (step == 1) {
						errmsg = "Se eliminará la BD de nombre "
								+ localdb[i]
								+ " por no ser correcta. ";
						if (dbData != null)
							dbData.close();
						this.deleteDatabase(localdb[i]);
						// The damaged club is the last name added to dbFileNames.
						(this.dbFileNames).remove(this.dbFileNames.size() - 1);
						(this.dbFileNames).trimToSize();
					}
					GlobalFunctions.logError(this, "CrearTablaMetadatos", errmsg
							+ "Error: " + e.getMessage());
				}
			}

			dbInfo.close();

		} catch (Exception e) {
			String errmsg = "";
			if (step == 0) {
				errmsg += "Creando tabla de metadatos. ";
			} else {
				errmsg += "Insertando metadatos, o cerrando bases de datos. ";
			}
			GlobalFunctions.logError(this, "CrearTablaMetadatos", errmsg
					+ "Error: " + e.getMessage());
			// Only the club being checked when the failure came is removed, as in the loop's catch.
			if (step == 1 && i < localdb.length)
				deleteDatabase(localdb[i]);
		} finally {
			if (cr != null)
				cr.close();
			if (dbData != null)
				dbData.close();
			if (dbInfo != null)
				dbInfo.close();
		}
	}

	public final void setupViews() {
		try {
			// The lists are reloaded before the layout and adapter are built, so the adapter is
			// created over filled lists. The header and all four buttons get listener objects that
			// are handed this activity.
			refreshDatabaseLists();

			try {
				setContentView(R.layout.dbl_list);

				TextView clickableHeader = (TextView) this
						.findViewById(R.id.textoEncabezado);
				clickableHeader
						.setOnClickListener(new OpenOptionsMenuListener(this));

				this.newButton = (Button) this.findViewById(R.id.botonNuevo);
				this.newButton.setOnClickListener(new NewClubListener(this));

				this.importButton = (Button) this
						.findViewById(R.id.botonImportar);
				this.importButton.setOnClickListener(new ImportClubListener(
						this));

				this.exampleButton = (Button) this
						.findViewById(R.id.botonEjemplo01);
				this.exampleButton.setOnClickListener(new LoadExampleListener(
						this));

				this.templatesButton = (Button) this
						.findViewById(R.id.botonPlantillas);
				this.templatesButton
						.setOnClickListener(new ShowSportDialogListener(this));

				DatabaseListAdapter adapter = new DatabaseListAdapter(this,
						this);
				setListAdapter(adapter);

				// Long presses on list rows then reach onCreateContextMenu.
				registerForContextMenu(getListView());

			} catch (Exception e) {
				GlobalFunctions.logError(this, "OnCreateFormulario", e
						.getMessage());
			}
		} catch (Exception e) {
			GlobalFunctions.logError(this, "CreaLista", e.getMessage());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SQLiteDatabase db = null;
		try {
			super.onActivityResult(requestCode, resultCode, data);

			// On cancel, request codes 1 and 75 show a toast, and codes 1, 75 and 71 post code 70.
			// Any other cancelled code does nothing.
			if (resultCode == RESULT_CANCELED) {
				switch (requestCode) {
				case 1: {
					GlobalFunctions.showCustomToast(this,
							this.getString(R.string.frase_importcancelled),
							R.drawable.icon2);
					this.messageHandler
							.sendEmptyMessage(70);
					break;
				}
				case 75: {
					GlobalFunctions.showCustomToast(this,
							this
									.getString(R.string.frase_clubcreationcancelled),
							R.drawable.icon2);
					this.messageHandler
							.sendEmptyMessage(70);
					break;
				}
				case 71: {
					this.messageHandler
							.sendEmptyMessage(70);
					break;
				}
				}
			} else if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 1:
					// The import goes ahead only when the storage state is neither 0 nor -1 and
					// the app and cache folders exist or can be created. Each failure shows its
					// own toast and leaves itsOK false.
					if (GlobalFunctions.checkSdCardAvailable(this)) {
						boolean itsOK = true;
						int stateSD = GlobalFunctions
								.getExternalStorageStatus();
						if (stateSD == 0) {
							itsOK = false;
							GlobalFunctions.showCustomToast(this, this
									.getString(R.string.frase_SdCardNo02),
									R.drawable.icon2);
						} else if (stateSD == -1) {
							itsOK = false;
							GlobalFunctions.showCustomToast(this, this
									.getString(R.string.frase_SdCardNo01),
									R.drawable.icon2);
						} else if (!GlobalFunctions
								.fileExists(FilePaths.getAppDir())
								&& !GlobalFunctions.createFolder(FilePaths
										.getAppDir())) {
							itsOK = false;
							GlobalFunctions.showCustomToast(this, this
									.getString(R.string.frase_SdCardNo03),
									R.drawable.icon2);
						} else if (!GlobalFunctions
								.fileExists(FilePaths.getCacheDir())
								&& !GlobalFunctions.createFolder(FilePaths
										.getCacheDir())) {
							itsOK = false;
							GlobalFunctions.showCustomToast(this, this
									.getString(R.string.frase_SdCardNo03),
									R.drawable.icon2);
						}

						if (itsOK) {
							Bundle bundle = data.getExtras();
							this.selectedPath = bundle.getString("pathEscogido");
							// The importable-file test runs first, so a path that passes both
							// tests takes the XML task, and a path that passes neither starts
							// nothing. Each task is given this activity, and the progress dialog
							// is indeterminate and cannot be cancelled.
							if (FilePaths.isImportableFile(this.selectedPath)) {
								this.progressDialog = ProgressDialog
										.show(
												this,
												this
														.getString(R.string.wait_header1),
												this
														.getString(R.string.wait_messageImporting),
												true, false);
								new Thread(new ImportClubXmlTask(this)).start();
							} else if (FilePaths.isSceFile(this.selectedPath)) {
								this.progressDialog = ProgressDialog
										.show(
												this,
												this
														.getString(R.string.wait_header1),
												this
														.getString(R.string.wait_messageImporting),
												true, false);
								new Thread(new ImportClubSceTask(this)).start();
							}
						}
					}
					break;

				case 75:
					// createEmptyDatabase returns the new file name. info is rebuilt so the new
					// club has a row before code 77 is posted.
					Bundle extras = data.getExtras();
					SportsClubDatabase dbAdapter = new SportsClubDatabase(this);
					this.selectedClubName = extras.getString("texto");
					// The club just created opens, even when another club has the same name.
					this.selectedFileName = dbAdapter.createEmptyDatabase(this.selectedClubName);
					createMetadataTable();
					this.messageHandler
							.sendEmptyMessage(77);

					break;

				case 71:
					this.messageHandler
							.sendEmptyMessage(70);
					break;

				case 77:
					this.messageHandler
							.sendEmptyMessage(70);
					break;

				case 74:
					// The rename applies to selectedFileName, which was set when the rename was
					// chosen from the context menu. The new name goes in as a bound argument.
					// Neither update has a WHERE, so every control row changes. Setting the update
					// time to now makes the club sort first once info is rebuilt, because
					// createMetadataTable copies that time into fecha.
					Bundle extras2 = data.getExtras();
					db = openOrCreateDatabase(this.selectedFileName,
							MODE_PRIVATE, null);
					String renameSql = "update control set nombreBD=?";
					String dateSql = "UPDATE control SET fechaUltimaActualizacion='"
							+ Formats.isoDateTimeFormat.format(new Date()) + "'";
					db.execSQL(renameSql, new Object[] { extras2.getString("texto") });
					db.execSQL(dateSql);
					db.close();

					this.messageHandler
							.sendEmptyMessage(70);
					break;
				}
			}
		} catch (Exception e) {
			GlobalFunctions.logError(this, "RetornoActividad", e.getMessage());
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);

			// Only the lists are rebuilt here. A failure posts 73, one of the two codes also given
			// to the exit dialog.
			refreshDatabaseLists();
		} catch (Exception e) {
			GlobalFunctions.logError(this, "onConfigurationChanged", e
					.getMessage());
			this.messageHandler
					.sendEmptyMessage(73);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The adapter position is 0-based and the lookup helpers are 1-based. Both values are read
		// before the switch, so every action works on the long-pressed club.
		int position = info.position + 1;
		String errmsg = "";
		this.selectedClubName = this.getDbNameAt(position);
		this.selectedFileName = this.getFileNameAt(position);

		try {
			switch (item.getItemId()) {
			case 31: {
				this.messageHandler
						.sendEmptyMessage(71);
				result = true;
				break;
			}
			case 30: {
				AlertDialog confirmDialog = new AlertDialog.Builder(this)
						.create();
				confirmDialog.setMessage(this
						.getString(R.string.question_removeDb)
						+ " " + this.selectedClubName + "?");
				// The actual deletion is left to DeleteClubListener on the yes button.
				confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, this
						.getString(R.string.button_yes),
						new DeleteClubListener(this));
				confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this
						.getString(R.string.button_no),
						new DismissListener(this));
				confirmDialog.show();
				result = true;
				break;
			}
			case 33:
				this.messageHandler
						.sendEmptyMessage(74);
				result = true;
				break;
			case 32:
				// The .sce export runs on a thread behind a progress dialog whose message names
				// the club. Without a usable card nothing starts, but the item still counts as
				// handled.
				if (GlobalFunctions.checkSdCardAvailable(this)) {
					errmsg = this.getString(R.string.wait_messageExporting)
							+ " " + this.selectedClubName + " "
							+ this.getString(R.string.wait_to) + " .sce";
					this.progressDialog = ProgressDialog.show(this, this
							.getString(R.string.wait_header1), errmsg, true,
							false);
					new Thread(new ExportClubSceTask(this)).start();
				}
				result = true;
				break;
			// Copies the club's raw SQLite file byte for byte to external storage.
			case 321:
				errmsg = "";
				FileInputStream fisSrc = null;
				FileOutputStream fosDst = null;
				try {
					String backupDbPath = FilePaths
							.getDbBackupPath(this.selectedClubName);
					String currentDBPath = this.selectedFileName;
					File sd = Environment.getExternalStorageDirectory();
					String packageName = this.getApplication().getPackageName()
							.toString();
					FileChannel src = null;
					FileChannel dst = null;
					// The card check creates SportsClub/ when it is missing, as the .sce export does.
					if (!GlobalFunctions.checkSdCardAvailable(this) || !sd.canWrite()) {
						throw new Exception("Revisa los permisos de escritura en la SD");
					}
					Date now = new Date();
					SimpleDateFormat fmt = new SimpleDateFormat(
							"yyyy.MM.dd_HHmm");
					String backupDBName = "SportsClub/" + packageName
							+ fmt.format(now) + ".db";
					File backupDB = null;
					// A backup path from FilePaths takes priority. When it is null or empty, the
					// file goes to SportsClub/ under the storage root, named with the package name
					// followed directly by a yyyy.MM.dd_HHmm stamp and ending in .db.
					if (backupDbPath != null && !backupDbPath.equals("")) {
						backupDB = new File(backupDbPath);
					} else {
						backupDB = new File(sd, backupDBName);
					}
					// The source is the club's database file, where the app keeps its databases.
					File currentDB = getDatabasePath(currentDBPath);

					Log.i("backup", "backupDB=" + backupDB.getAbsolutePath());
					Log.i("backup", "sourceDB=" + currentDB.getAbsolutePath());

					fisSrc = new FileInputStream(currentDB);
					src = fisSrc.getChannel();
					fosDst = new FileOutputStream(backupDB);
					dst = fosDst.getChannel();
					// Requests the whole source file, from position 0 up to its size. The toast
					// then shows the full destination path.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					backupDBName = backupDB.getAbsolutePath().toString();
					GlobalFunctions
							.showCustomToast(this, this
									.getString(R.string.frase_youhaveexported)
									+ " " + backupDBName, R.drawable.icon2);
				} catch (Exception e) {
					// A copy failure is only logged, so no toast appears, yet the item still
					// counts as handled.
					GlobalFunctions.logError(this, "HebraExportar.sce", e
							.getMessage());
				} finally {
					// Closing a stream also closes its channel.
					if (fisSrc != null)
						fisSrc.close();
					if (fosDst != null)
						fosDst.close();
				}
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
			}
		} catch (Exception e) {
			GlobalFunctions.logError(this, "MenuContextual", e.getMessage());
			result = false;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// dateFormat must exist before setupViews runs, because refreshDatabaseLists uses it
			// for clubs older than a week. Its pattern comes from a string resource.
			this.dateFormat = new SimpleDateFormat(
					this.getString(R.string.format_datetime_long));
			this.setupViews();

		} catch (Exception e) {
			GlobalFunctions.logError(this, "OnCreate", e.getMessage());
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// dbNames is indexed 0-based here, unlike the 1-based helpers used once an item is chosen.
		String selectedDbName = (String) this.dbNames.get(info.position);
		menu.setHeaderTitle(selectedDbName);
		// The item ids are the ones matched in onContextItemSelected; the fourth argument only
		// sets the display order.
		menu.add(0, 31, 0, this
				.getString(R.string.context_open));
		menu.add(0, 33, 1, this
				.getString(R.string.context_rename));
		menu.add(0, 32, 2, this
				.getString(R.string.context_export));
		menu.add(0, 321, 3, this
				.getString(R.string.context_export)
				+ " (SQLite)");
		menu.add(0, 30,
				4, this.getString(R.string.context_delete));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Submenu ids 3, 4 and 5 load a raw resource and id 2 makes an empty club. Ids 1, 6 and 7
		// sit on the main menu. All are handled in onMenuItemSelected.
		SubMenu plantillas = menu.addSubMenu(this
				.getString(R.string.menu_newclub));
		plantillas.add(0, 3, 0, this.getString(R.string.menu_TestExample));
		plantillas.add(0, 2, 1, this.getString(R.string.menu_EmptyClub));
		plantillas.add(0, 4, 2, this.getString(R.string.menu_BasketClub));
		plantillas.add(0, 5, 3, this.getString(R.string.menu_FootballClub));
		menu.add(0, 1, 1, this
				.getString(R.string.menu_importclub));
		menu.add(0, 6, 2, this.getString(R.string.menu_purgeclubs));
		menu.add(0, 7, 3, this.getString(R.string.button_exit));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.dbFileNames = null;
		this.dbNames = null;
		this.clubInfos = null;
		this.dbModifiedTexts = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the activity does not finish directly. Instead, the exit dialog is
		// given codes 73 and 76 for the handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalFunctions.showTwoButtonDialog(this, this
					.getString(R.string.question_exit), this
					.getString(R.string.button_exit), this
					.getString(R.string.button_cancel), this.messageHandler,
					73, 76);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Converts the 0-based row to the helpers' 1-based position before posting 71.
		this.selectedClubName = this.getDbNameAt(position + 1);
		this.selectedFileName = this.getFileNameAt(position + 1);
		this.messageHandler
				.sendEmptyMessage(71);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		switch (item.getItemId()) {
		case 1:
			// The import code is posted only when the card check passes.
			if (GlobalFunctions.checkSdCardAvailable(this)) {
				this.messageHandler
						.sendEmptyMessage(1);
			}

			break;
		case 2:
			this.messageHandler.sendEmptyMessage(75);
			break;
		case 3:
			// pendingRawResId is set before posting 3, so the example and both templates share one
			// code.
			this.pendingRawResId = R.raw.ejemplo01;
			this.messageHandler
					.sendEmptyMessage(3);
			break;
		case 4:
			this.pendingRawResId = R.raw.plantilla_basket;
			this.messageHandler
					.sendEmptyMessage(3);
			break;
		case 5:
			this.pendingRawResId = R.raw.plantilla_futbol;
			this.messageHandler
					.sendEmptyMessage(3);
			break;
		case 6:
			AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
			confirmDialog.setMessage(this
					.getString(R.string.question_removeDbAll));
			confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, this
					.getString(R.string.button_yes),
					new ClearDatabasesListener(this));
			confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this
					.getString(R.string.button_no), new DismissListener(this));
			confirmDialog.show();
			break;
		case 7:
			GlobalFunctions.showTwoButtonDialog(this, this
					.getString(R.string.question_exit), this
					.getString(R.string.button_exit), this
					.getString(R.string.button_cancel), this.messageHandler,
					73, 76);
			break;
		}

		// Every item counts as handled, including ids not listed in the switch.
		return true;
	}
}
