/*
 * Loads a club's saved state from an app-private SQLite database into in-memory objects: a
 * settings object, player standings, position and level catalogs and, unless the reader was built
 * for a light load, annotations and match results. The constructor allocates the containers.
 * loadDatabase fills them from the tables control, posiciones, niveles and personas, then
 * anotaciones and resultados, and the getters return those same instances. A bad row inside a
 * table loop is logged and skipped. Any other failure ends the load but keeps what was already
 * read.
 */
package app.club;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import global.Formats;
import global.GlobalFunctions;

public final class DatabaseReader {
	private Activity activity;
	private TeamSettings club;
	private Standings players;
	private PositionList positions;
	private PositionList levels;
	private AnnotationList annotations;
	private ArrayList results;
	/**
	 * Fixed at construction. When true, the annotation and result containers are never created and
	 * loadDatabase returns after the players, so getAnnotations and getResults return null.
	 */
	private boolean lightLoad = false;
	public DatabaseReader(Activity caller, boolean lightLoad) {
		activity = caller;
		this.lightLoad = lightLoad;
		club = new TeamSettings();
		players = new Standings();
		levels = new PositionList();
		positions = new PositionList();
		// Only a full load allocates these two fields, so whether annotations and results are null
		// tracks lightLoad exactly.
		if (!lightLoad) {
			annotations = new AnnotationList();
			results = new ArrayList();
		}
	}
	public Standings getPlayers() {
		return players;
	}
	/**
	 * Reads each table through a fresh cursor and closes the previous cursor before reassigning
	 * it. mTag names the current stage so the outer catch can log where the load stopped. Nothing
	 * here clears the containers, so a second call adds to the same objects again.
	 */
	public void loadDatabase(String mDatabaseName){
		SQLiteDatabase mSQLiteDatabase = null;
		Cursor mCursor = null;
		String mTag = "";
		try{
			// Datos de Control: primer registro.
			mTag = "LECTORSQLite-Lee-DatosControl";
			// openOrCreateDatabase creates an empty database when the name is unknown. The control
			// query then fails with no such table, and the outer catch logs it under the
			// control-data tag.
			mSQLiteDatabase = activity.openOrCreateDatabase(mDatabaseName, Context.MODE_PRIVATE, null);
			mCursor = mSQLiteDatabase.rawQuery("Select * from control", null);
			// Mueve el puntero al primer registro obtenido
			mCursor.moveToFirst();
			// A null nombreBD becomes an empty description. Other text columns such as nombreClub
			// are passed on as read, null included.
			club.setDescription(mCursor.getString(mCursor.getColumnIndex("nombreBD"))!=null?mCursor.getString(mCursor.getColumnIndex("nombreBD")):"");
			club.setName(mCursor.getString(mCursor.getColumnIndex("nombreClub")));
			// Both dates must be non-null and match Formats.isoDateTimeFormat. A parse failure
			// aborts the load before any positions or players are read.
			club.setDate(Formats.isoDateTimeFormat.parse(mCursor.getString(mCursor.getColumnIndex("fechaUltimaActualizacion"))));
			club.setSavedDate(Formats.isoDateTimeFormat.parse(mCursor.getString(mCursor.getColumnIndex("fechaImportacion"))));
			club.setMode(mCursor.getInt(mCursor.getColumnIndex("tipoSorteo")));
			// These text flags are true only when the trimmed value is "1": " 1 " gives true,
			// while "0" or "yes" gives false. A null value throws on trim and ends the load.
			club.setAllowSwaps(mCursor.getString(mCursor.getColumnIndex("repartoNiveles")).trim().equals("1")? true: false);
			club.setAllowTransfers(mCursor.getString(mCursor.getColumnIndex("repartoPosiciones")).trim().equals("1")? true: false);
			club.setAllowLoans(mCursor.getString(mCursor.getColumnIndex("repartoDebutantes")).trim().equals("1")? true: false);
			club.setAllowRetire(mCursor.getString(mCursor.getColumnIndex("considerarIncompatibilidades")).trim().equals("1")? true: false);
			club.setAutoSubs(mCursor.getString(mCursor.getColumnIndex("repartoExtras")).trim().equals("1")? true: false);
			// Reglas economicas: primer registro.
			club.setBonus(mCursor.getFloat(mCursor.getColumnIndex("cuotaMiembro")));
			club.setTotal(mCursor.getInt(mCursor.getColumnIndex("moneda")));
			club.setPenalty(mCursor.getFloat(mCursor.getColumnIndex("deudaClub")));
			club.setThreshold(mCursor.getFloat(mCursor.getColumnIndex("gastoClub")));
			club.setLimit(mCursor.getFloat(mCursor.getColumnIndex("ingresoClub")));
			// Puntuación: primer registro.
			club.setSlots(mCursor.getInt(mCursor.getColumnIndex("puntosVictoria")));
			club.setSubstitutes(mCursor.getInt(mCursor.getColumnIndex("puntosEmpate")));
			// The five per-team columns after this one, suffixes 1 to 5, go through
			// Integer.parseInt. A null or non-numeric value in any of them aborts the load.
			club.setExtraCount(mCursor.getInt(mCursor.getColumnIndex("puntosDerrota")));					
			// Nombres extra: primer registro.
			for(int i=0; i<5; i++)
				club.setExtraName(i, mCursor.getString(mCursor.getColumnIndex("nombreExtra"+String.valueOf(i+1))));
			// Nombres de los equipos: primer registro.
			for(int i=0; i<5; i++)
				club.setLabel(i, mCursor.getString(mCursor.getColumnIndex("nombreEquipo"+String.valueOf(i+1))));
			// Victorias de los equipos: primer registro.
			for(int i=0; i<5; i++)
				club.setWeight(i, Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("victoriasEquipo"+String.valueOf(i+1)))));
			// Empates de los equipos: primer registro.
			for(int i=0; i<5; i++)
				club.setCap(i, Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("empatesEquipo"+String.valueOf(i+1)))));
			// Derrotas de los equipos: primer registro.
			for(int i=0; i<5; i++)
				club.setBoost(i, Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("derrotasEquipo"+String.valueOf(i+1)))));
			// Avisos de usuario: primer registro.
			club.setConfirmed("1".equals(mCursor.getString(mCursor.getColumnIndex("ayudaTips"))));
			// Opciones de introduccion: primer registro.
			club.setNotify("1".equals(mCursor.getString(mCursor.getColumnIndex("opcionesClubAlEstrenarBd"))));
			// Unlike the trimmed flags above, the ayudaTips and introduccion flags use "1".equals.
			// A null column therefore gives false instead of an exception, but padded text such as
			// " 1" also gives false.
			club.setAutoSave("1".equals(mCursor.getString(mCursor.getColumnIndex("introduccionMvp"))));
			club.setAutoFill("1".equals(mCursor.getString(mCursor.getColumnIndex("introduccionCuentas"))));
			club.setUseRandom("1".equals(mCursor.getString(mCursor.getColumnIndex("introduccionResultados"))));
			club.setShowHints("1".equals(mCursor.getString(mCursor.getColumnIndex("introduccionEditaClub"))));
			club.setAutoLoad("1".equals(mCursor.getString(mCursor.getColumnIndex("introduccionEditaJugador"))));
			club.setVerbose("1".equals(mCursor.getString(mCursor.getColumnIndex("introduccionQueHago"))));
			club.setTeamSize(mCursor.getInt(mCursor.getColumnIndex("numeroEquiposSortear")));
			// Opciones de interfaz de usuario: primer registro.
			club.setRoleLimit(mCursor.getInt(mCursor.getColumnIndex("ordenListaJugadores")));
			club.setTempo(mCursor.getInt(mCursor.getColumnIndex("vistaListaJugadores")));
			// Lee y agrega las posiciones.
			mCursor.close();
			// Catalog rows are read by column position: index 1 and 2 as text and index 3 as an
			// integer, with index 0 unused. Each row has its own try, so a bad row is logged with
			// its 1-based number and the loop continues.
			mTag = "LECTORSQLite-Lee-Posiciones";
			mCursor = mSQLiteDatabase.rawQuery("Select * from posiciones", null);
			mCursor.moveToFirst();
			// Obtiene el número de posiciones.
			int mRecordCount = mCursor.getCount();
			for(int i = 0; i < mRecordCount; i++)
				try{
					mCursor.moveToPosition(i);
					positions.addPosition(new CatalogItem(mCursor.getString(1),mCursor.getString(2),Integer.parseInt(mCursor.getString(3))));
				}catch(Exception e){
					GlobalFunctions.logError(activity, "Lee", "Posición número "+(i+1)+":"+e.getMessage());
				}
			// Lee y agrega los niveles.
			mCursor.close();
			// Levels use the same column layout and per-row recovery as positions.
			mTag = "LECTORSQLite-Lee-Niveles";
			mCursor = mSQLiteDatabase.rawQuery("Select * from niveles", null);
			mCursor.moveToFirst();
			mRecordCount = mCursor.getCount();
			for(int i = 0; i < mRecordCount; i++)
				try{
					mCursor.moveToPosition(i);
					levels.addPosition(new CatalogItem(mCursor.getString(1),mCursor.getString(2),Integer.parseInt(mCursor.getString(3))));
				}catch(Exception e){
					GlobalFunctions.logError(activity,  "Lee", "Nivel número "+(i+1)+":"+e.getMessage());
				}
			mCursor.close();
			// The query is an inner join on codigo. A player whose nivel or posicion has no
			// matching catalog row is left out of the result with no log entry. The joined names
			// arrive through the aliases nombrenivel and nombreposicion.
			mTag = "LECTORSQLite-Lee-Jugadores";
			// Lee los jugadores con los nombres de su nivel y posición.
			mCursor = mSQLiteDatabase.rawQuery("Select personas.*, niveles.nombre as nombrenivel, posiciones.nombre as nombreposicion from personas, posiciones, niveles where personas.nivel=niveles.codigo and personas.posicion=posiciones.codigo", null);
			// Obtiene el número de filas (o tuplas).
			mTag = "LECTORSQLite-Lee-Jugadores";
			mCursor.moveToFirst();
			mRecordCount = mCursor.getCount();
			for(int i = 0; i < mRecordCount; i++)
				try{
					mCursor.moveToPosition(i);
					// A null or empty fechaUltimoPartido becomes a null date. Any other value must
					// parse, or the row is skipped.
					String mLastPlayedDate = mCursor.getString(mCursor.getColumnIndex("fechaUltimoPartido"));
					// Numeric fields are stored as text and parsed, so a null in any of them
					// throws and skips the row with a log entry. The yes/no fields are true only
					// when the integer is exactly 1, so "2" gives false. borrado instead compares
					// its text to "1". A return of 0 from addEntry counts as not added and only
					// logs a warning built from columns 1 and 0 of the row.
					if (players.addEntry(new Player(	Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("codigo"))),
							mCursor.getString(mCursor.getColumnIndex("nombre")),
							mCursor.getString(mCursor.getColumnIndex("descripcion")),
							mCursor.getString(mCursor.getColumnIndex("email")),
							mCursor.getString(mCursor.getColumnIndex("nombrenivel")),
							mCursor.getString(mCursor.getColumnIndex("nombreposicion")),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("atributoextra1")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("atributoextra2")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("atributoextra3")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("atributoextra4")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("atributoextra5")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("jugadorIncompatible"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("partidosGanados"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("partidosEmpatados"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("partidosPerdidos"))),
							Float.parseFloat(mCursor.getString(mCursor.getColumnIndex("pagos"))),
							Float.parseFloat(mCursor.getString(mCursor.getColumnIndex("deuda"))),
							Float.parseFloat(mCursor.getString(mCursor.getColumnIndex("valoracion"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("esMiembro")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("estaSeleccionado")))==1,
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("equipo"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("ultimoResultado"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("clasificacionAnterior"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("clasificacionActual"))),
							mCursor.getString(mCursor.getColumnIndex("rutaImagen")),
							"1".equals(mCursor.getString(mCursor.getColumnIndex("borrado"))),
							(mLastPlayedDate==null||mLastPlayedDate.equals(""))?null:Formats.isoDateTimeFormat.parse(mCursor.getString(mCursor.getColumnIndex("fechaUltimoPartido"))),
									Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("tanteo"))))) == 0)
						// no se pudo agregar.
						Log.w("Lectura BD", "El jugador "+"\""+mCursor.getString(1)+"\""+" (codigo "+mCursor.getString(0)+") no ha sido cargado en la BD");
				}catch(Exception e){
					// Messages number rows from 1, so the loop index 0 is reported as row 1.
					GlobalFunctions.logError(activity, "Lee", "Jugador número "+(i+1)+":"+e.getMessage());
				}
			mCursor.close();
			// A light load stops here. The finally block still closes the cursor and the database.
			if(lightLoad)
				return;
			// Annotation columns are read by position: 0 as an int, 1 as text, 2 as a date in
			// isoDateTimeFormat, 3 as a float and 4 as an int.
			mTag = "LECTORSQLite-Lee-Anotaciones";
			// Y ahora las anotaciones.
			mCursor = mSQLiteDatabase.rawQuery("Select * from anotaciones", null);
			// Obtiene el número de filas (o tuplas).
			mTag = "LECTORSQLite-Lee-Anotaciones";
			mCursor.moveToFirst();
			mRecordCount = mCursor.getCount();
			for(int i = 0; i < mRecordCount; i++)
				try{
					mCursor.moveToPosition(i);
					annotations.addAnnotation(new Message2(Integer.parseInt(mCursor.getString(0)), mCursor.getString(1), Formats.isoDateTimeFormat.parse(mCursor.getString(2)),
							Float.parseFloat(mCursor.getString(3)), Integer.parseInt(mCursor.getString(4))));
				}catch(Exception e){
					GlobalFunctions.logError(activity, "Lee", "Anotación número "+(i+1)+":"+e.getMessage());
				}
			mCursor.close();
			if(lightLoad)
				return;
			// Y ahora los resultados.
			mTag = "LECTORSQLite-Lee-Resultados";
			// Results are read by column name. The last constructor argument is always an empty
			// string here, whereas the XML import takes it from the file.
			mCursor = mSQLiteDatabase.rawQuery("Select * from resultados", null);
			// Obtiene el número de filas (o tuplas).
			mTag = "LECTORSQLite-Lee-Resultados";
			mCursor.moveToFirst();
			mRecordCount = mCursor.getCount();
			for(int i = 0; i < mRecordCount; i++)
				try{
					mCursor.moveToPosition(i);
					results.add(new MatchResult(
							Formats.isoDateTimeFormat.parse(mCursor.getString(mCursor.getColumnIndex("fecha"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("tipo"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("equipo1"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("equipo2"))),
							mCursor.getString(mCursor.getColumnIndex("jugadores1")),
							mCursor.getString(mCursor.getColumnIndex("jugadores2")),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("tanteo1"))),
							Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("tanteo2"))),
							mCursor.getString(mCursor.getColumnIndex("listaTantos1")),
							mCursor.getString(mCursor.getColumnIndex("listaTantos2")),
							""));
				}catch(Exception e){
					GlobalFunctions.logError(activity, "Lee", "Resultado número "+(i+1)+":"+e.getMessage());
				}
			mCursor.close();
		}catch(Exception mError){
			// Reached on failures outside the per-row try blocks. It logs the stage tag with the
			// exception message, and objects already added stay in their containers.
			GlobalFunctions.logError(activity, mTag, mError.getMessage());
		}finally{
			// Cierra las colecciones abiertas.
			if(mCursor != null)
				mCursor.close();
			// Cierra la base de datos.
			if(mSQLiteDatabase != null)
				mSQLiteDatabase.close();
		}
	}
	/**
	 * Returns the live container rather than a copy, so callers see and share later changes; the
	 * same holds for the getters below.
	 */
	public PositionList getLevels() {
		return levels;
	}
	public PositionList getPositions() {
		return positions;
	}
	public AnnotationList getAnnotations() {
		// Null after a light load, since the constructor never creates the list.
		return annotations;
	}
	public TeamSettings getClub() {
		return club;
	}
	public ArrayList getResults() {
		return results;
	}
}
