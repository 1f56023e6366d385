package app.club;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranotec.sportsclublite.R;

import java.util.ArrayList;
import java.util.Date;

import global.DbVersionUpgrader;
import global.Formats;
import global.GlobalFunctions;
import global.SchemaSql;

/// <summary>
/// Clase para manejar las bases de datos de gestión de clubes de deportes
/// </summary>
public final class SportsClubDatabase {

	/**
	 * Only the loading constructor fills these fields. After the one-argument constructor they
	 * stay null, and every method that reads them throws.
	 */
	private TeamSettings control;
	private Standings players;
	private PositionList levels;
	private PositionList positions;
	private AnnotationList annotations;
	/**
	 * Every element is cast to MatchResult when exported. Any other type fails with
	 * ClassCastException.
	 */
	private ArrayList results;

	private final Activity activity;

	public SportsClubDatabase (Activity activity) {
		super();
		this.activity = activity;
	}


	/// <summary> 
	/// Carga un archivo de gestión de clubes (csv, xml, bin, sqlite)
	/// </summary>
	public SportsClubDatabase (String fullName, Activity activity) {
		super();

		this.activity = activity;
		// ver que versión es del archivo
		if (fullName.endsWith(".csv")) {
			// 1. importar desde CSV
			CsvLoader cl = new CsvLoader(activity);
			cl.load(fullName);

			// carga los datos individuales
			this.control = cl.getSettings();
			// The three imported formats get a refreshed date. The .db branch keeps the date the
			// reader loaded.
			control.refreshDate();
			this.players = cl.getPlayers();
			this.levels = cl.getLevels();
			this.positions = cl.getPositions();
			this.annotations = cl.getAnnotations();
			this.results = cl.getResults();
		} else if (fullName.endsWith(".xml")) {
			// 2. importar desde XML
			XmlImporter xi = new XmlImporter(activity);
			xi.importFile(fullName);

			// carga los datos individuales
			this.control = xi.getClub();
			control.refreshDate();
			this.players = xi.getPlayers();
			this.levels = xi.getLevels();
			this.positions = xi.getPositions();
			this.annotations = xi.getAnnotations();
			this.results = xi.getResults();
		} else if (fullName.endsWith(".bin")) {
			BinaryLoader bl = new BinaryLoader(activity);
			bl.load(fullName);

			this.control = bl.getSettings();
			control.refreshDate();
			this.players = bl.getPlayers();
			this.levels = bl.getLevels();
			this.positions = bl.getPositions();
			this.annotations = bl.getAnnotations();
			this.results = bl.getResults();
		} else if (fullName.endsWith(".db")) {

			// 3. importar desde BD SQLite
			DbVersionUpgrader.upgradeDatabase(activity, fullName);

			// The upgrade runs first, so the reader always gets the file with its schema already
			// upgraded.
			DatabaseReader dr = new DatabaseReader(activity, false);
			dr.loadDatabase(fullName);

			this.control = dr.getClub();
			this.players = dr.getPlayers();
			this.levels = dr.getLevels();
			this.positions = dr.getPositions();
			this.annotations = dr.getAnnotations();
			this.results = dr.getResults();
		}
	}


	/// <summary>
	/// Crea un archivo de BD con un nombre interno libre y la estructura de tablas vacía.
	/// </summary>
	/// <returns>Nombre de archivo interno para la BD vacía.</returns>
	private String createSchema() {
		SQLiteDatabase dbHistory = null;
		SQLiteDatabase dbClub = null;
		Cursor queryResult = null;
		String fullFileName = "";

		// ---------------------------------------------------------- ESTABLECER NOMBRE DE ARCHIVO INTERNO --------
		// buscar un nombre que no esté ocupado
		try {
			// SC_info.db and its info table list the internal file names already in use. The mode
			// keeps it private to the app.
			dbHistory = activity.openOrCreateDatabase("SC_info.db", Context.MODE_PRIVATE, null);

			// poner el número inicial del listado (el más pequeño)			
			int dbNr = 0; 

			boolean fileNotFound = false;
			// Names are tried from number 0 upward, and the first number with no row in info is
			// used. For example, if info holds rows for numbers 0 and 1, number 2 is chosen. This
			// method only reads info and adds no row to it.
			while (fileNotFound == false) {
				// crear el nombre del archivo (válido o no)
				fullFileName = Formats.databaseFileFormat.format(dbNr);
				// comprobar si el archivo existe
				queryResult = dbHistory.rawQuery("select * from info where "
						+ "nombrearchivo=" + GlobalFunctions.sqlQuote(fullFileName), null);
				if (queryResult.getCount() == 0) {
					// ya no hay ninguna BD con ese nombre, no existe
					fileNotFound = true;
				} else {
					// ha habido algún resultado, el archivo no estaba libre
					dbNr++;
				}
				// Each pass opens a new cursor, so each one is closed before the next query
				// replaces it.
				queryResult.close();
			}

			dbHistory.close();

			// ----------------------------------------------------------------- CREAR LA BASE DE DATOS --------
			// crear el archivo
			dbClub = activity.openOrCreateDatabase(fullFileName, Context.MODE_PRIVATE, null);

			// borrar los datos existentes si los hubiere
			dbClub.execSQL("DROP TABLE IF EXISTS niveles;");
			dbClub.execSQL("DROP TABLE IF EXISTS posiciones;");
			dbClub.execSQL("DROP TABLE IF EXISTS personas;");
			dbClub.execSQL("DROP TABLE IF EXISTS control;");
			dbClub.execSQL("DROP TABLE IF EXISTS anotaciones;");
			dbClub.execSQL("DROP TABLE IF EXISTS resultados;");
			dbClub.execSQL("DROP TABLE IF EXISTS tmp;");

			// crear estructura
			final String sqlPosiciones = "CREATE TABLE IF NOT EXISTS posiciones(codigo INTEGER PRIMARY KEY, "
					+ "nombre TEXT NOT NULL, "
					+ "descripcion TEXT NOT NULL, "
					+ "prioridad INTEGER NOT NULL "
					+ ");";
			dbClub.execSQL(sqlPosiciones);

			final String sqlNiveles = "CREATE TABLE IF NOT EXISTS niveles(codigo INTEGER PRIMARY KEY, "
					+ "nombre TEXT NOT NULL, "
					+ "descripcion TEXT NOT NULL, "
					+ "prioridad INTEGER NOT NULL "
					+ ");";
			dbClub.execSQL(sqlNiveles);

			dbClub.execSQL(SchemaSql.createPersonasTableSql());

			dbClub.execSQL(SchemaSql.createControlTableSql());

			final String sqlAnotaciones = "CREATE TABLE IF NOT EXISTS anotaciones(tipo INTEGER NOT NULL, "
					+ "concepto TEXT NOT NULL, "
					+ "fecha DATE NOT NULL, "
					+ "cantidad INTEGER NOT NULL,"
					+ "autor INTEGER NOT NULL "
					+ ");";
			dbClub.execSQL(sqlAnotaciones);

			final String sqlResultados = "CREATE TABLE IF NOT EXISTS resultados(fecha DATE NOT NULL, "
					+ "equipo1 INTEGER NOT NULL, "
					+ "tipo INTEGER NOT NULL, "
					+ "equipo2 INTEGER NOT NULL, "
					+ "tanteo1 INTEGER NOT NULL, "
					+ "tanteo2 INTEGER NOT NULL, "
					+ "jugadores1 TEXT NOT NULL, "
					+ "jugadores2 TEXT NOT NULL, "
					+ "listaTantos1 TEXT, "
					+ "listaTantos2 TEXT"
					+ ");";
			dbClub.execSQL(sqlResultados);

			// The tmp table has one column of each basic type and no constraints.
			final String sqlTmp = "CREATE TABLE IF NOT EXISTS tmp(entero INTEGER, "
					+ "flotante FLOAT, "
					+ "booleano BOOLEAN, "
					+ "texto TEXT"
					+ ");";
			dbClub.execSQL(sqlTmp);

			// crear triggers
			final String triggerInsFkPersonasNiveles = "CREATE TRIGGER fki_add_personas_niveles_id "
					+ "BEFORE INSERT ON personas "
					+ "FOR EACH ROW BEGIN "
					+ "   SELECT CASE "
					+ "      WHEN ((SELECT codigo FROM niveles WHERE codigo = NEW.nivel) IS NULL) "
					+ "      THEN RAISE(ABORT, 'Insertar este nivel en la tabla \"personas\" viola la integridad referencial respecto a \"niveles\"') "
					+ "   END; END; ";
			dbClub.execSQL(triggerInsFkPersonasNiveles);

			final String triggerInsFkPersonasPosiciones = "CREATE TRIGGER fki_add_personas_posiciones_id "
					+ "BEFORE INSERT ON personas "
					+ "FOR EACH ROW BEGIN "
					+ "   SELECT CASE "
					+ "      WHEN ((SELECT codigo FROM posiciones WHERE codigo = NEW.posicion) IS NULL) "
					+ "      THEN RAISE(ABORT, 'Insertar esta posicion en la tabla \"personas\" viola la integridad referencial respecto a \"posiciones\"') "
					+ "   END; END; ";
			dbClub.execSQL(triggerInsFkPersonasPosiciones);

			// On update, a NULL nivel is let through. Only a non-NULL value that matches no
			// niveles row aborts.
			final String triggerUpdFkPersonasNiveles = "CREATE TRIGGER fki_upd_personas_niveles_id "
					+ "BEFORE UPDATE ON personas "
					+ "FOR EACH ROW BEGIN "
					+ "   SELECT CASE "
					+ "      WHEN (NEW.nivel IS NOT NULL and (SELECT codigo FROM niveles WHERE codigo = NEW.nivel) IS NULL) "
					+ "      THEN RAISE(ABORT, 'Actualizar este nivel en la tabla \"personas\" viola la integridad referencial respecto a \"niveles\"') "
					+ "   END; END; ";
			dbClub.execSQL(triggerUpdFkPersonasNiveles);

			final String triggerUpdFkPersonasPosiciones = "CREATE TRIGGER fki_upd_personas_posiciones_id "
					+ "BEFORE UPDATE ON personas "
					+ "FOR EACH ROW BEGIN "
					+ "   SELECT CASE "
					+ "      WHEN (NEW.posicion IS NOT NULL and (SELECT codigo FROM posiciones WHERE codigo = NEW.posicion) IS NULL) "
					+ "      THEN RAISE(ABORT, 'Actualizar esta posicion en la tabla \"personas\" viola la integridad referencial respecto a \"posiciones\"') "
					+ "   END; END; ";
			dbClub.execSQL(triggerUpdFkPersonasPosiciones);

			// A level cannot be deleted while any personas row points to it, whatever that row's
			// borrado value.
			final String triggerDelFkNiveles = "CREATE TRIGGER fki_del_niveles_id "
					+ "BEFORE DELETE ON niveles "
					+ "FOR EACH ROW BEGIN "
					+ "   SELECT CASE "
					+ "      WHEN ((SELECT nivel FROM personas WHERE nivel = OLD.codigo) IS NOT NULL) "
					+ "      THEN RAISE(ABORT, 'Borrar ese valor de la tabla \"niveles\" viola la integridad referencial respecto a \"personas\"') "
					+ "   END; END; ";
			dbClub.execSQL(triggerDelFkNiveles);

			final String triggerDelFkPosiciones = "CREATE TRIGGER fki_del_posiciones_id "
					+ "BEFORE DELETE ON posiciones "
					+ "FOR EACH ROW BEGIN "
					+ "   SELECT CASE "
					+ "      WHEN ((SELECT posicion FROM personas WHERE posicion = OLD.codigo) IS NOT NULL) "
					+ "      THEN RAISE(ABORT, 'Borrar ese valor de la tabla \"posiciones\" viola la integridad referencial respecto a \"personas\"') "
					+ "   END; END; ";
			dbClub.execSQL(triggerDelFkPosiciones);

			dbClub.close();
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.activity, "CrearTablasSQLite", ex.getMessage());
			// On any failure the caller gets "#error#" instead of a file name. Tables or triggers
			// created before the failure stay in the file.
			fullFileName = "#error#";
		} finally {
			if (dbHistory != null) {
				dbHistory.close();
			}
			if (queryResult != null) {
				queryResult.close();
			}
			if (dbClub != null) {
				dbClub.close();
			}
		}

		return fullFileName;
	}

	/// <summary>
	/// Crea una base de datos vacía con un nombre interno y escribe un título de club.
	/// </summary>
	/// <param name="name">Nombre del club.</param>
	/// <returns>Nombre de archivo interno de la BD creada, o "#error#" si no se pudo crear.</returns>
	public final String createEmptyDatabase(String name) {
		SQLiteDatabase dbClub = null;
		ContentValues queryValues = null;
		String fullFileName = "#error#";

		try {
			// Creates a separate, newly named file with the full table structure, and writes a
			// single control row into it.
			fullFileName = this.createSchema();
			if (fullFileName.equals("#error#")) {
				return fullFileName;
			}
			dbClub = this.activity.openOrCreateDatabase(fullFileName, Context.MODE_PRIVATE, null);

			// --------------------------------------------------- VOLCAR LOS DATOS EN SQL -----------------------
			queryValues = new ContentValues();
			// The same 2.5 version is written in toXml and exportToDatabase. All three must stay
			// equal.
			queryValues.put("versionBD", 2.5F); // versión compatible de la BD
			queryValues.put("nombreClub", name); // este es el nombre físico del club
			queryValues.put("nombreBD", name); // este es el nombre libre para el usuario (por defecto es el mismo que el del club)			
			queryValues.put("fechaUltimaActualizacion", Formats.isoDateTimeFormat.format(new Date())); // fecha última edición
			queryValues.put("fechaImportacion", Formats.isoDateTimeFormat.format(new Date())); // fecha de creación
			queryValues.put("tipoSorteo", 0); // tipo de sorteo por defecto
			queryValues.put("repartoNiveles", true); // repartir los jugadores con diferentes niveles en alternancia
			queryValues.put("repartoPosiciones", true); // repartir los jugadores con diferentes posiciones para equilibrar.
			queryValues.put("repartoExtras", false);  // repartir los jugadores según los atributos extra
			queryValues.put("repartoDebutantes", true);  // repartir los jugadores para que debuten lo más al principio posible
			queryValues.put("considerarIncompatibilidades", true); // colocar a los jugadores con incompatibilidades declaradas en equipos contrarios
			queryValues.put("cuotaMiembro", 0); // importe para pagos colectivos por ser miembro (las cuotas de los socios)
			queryValues.put("moneda", 0); // código de moneda utilizado (para poner a todos los pagos y deudas)
			queryValues.put("deudaClub", 0); // importe de deuda del club
			queryValues.put("gastoClub", 0); // importe de gastos periódicos del club
			queryValues.put("ingresoClub", 0); // importe de ingresos periódicos del club
			// Default scoring is 3 points for a win, 1 for a draw and 0 for a loss.
			queryValues.put("puntosVictoria", 3); // puntos de clasificación que recibe un jugador por una victoria
			queryValues.put("puntosEmpate", 1); // puntos de clasificación que recibe un jugador por un empate
			queryValues.put("puntosDerrota", 0); // puntos de clasificación que añade un jugador por una derrota
			// Five of each per-team or extra column, numbered from 1: i = 0 gives "nombreExtra1",
			// and i = 4 gives "nombreExtra5". The control table schema must have all five.
			for (int i = 0; i < 5; i++) {
				queryValues.put("nombreExtra" + (i + 1), "Extra " + (i + 1)); // nombres de campos extra personalizables
			}
			for (int i = 0; i < 5; i++) {
				// Team names come from a string resource, so they are set in the device language
				// at the time the database is created.
				queryValues.put("nombreEquipo" + (i + 1), this.activity.getString(R.string.word_Team) + " " + (i + 1)); // nombre para los equipos a sortear
			}
			for (int i = 0; i < 5; i++) {
				queryValues.put("victoriasEquipo" + (i + 1), 0); // número de victorias que ha obtenido cada equipo históricamente (0 para todos al crear la BD)
			}
			for (int i = 0; i < 5; i++) 
				queryValues.put("empatesEquipo" + (i + 1), 0); // número de empates que ha obtenido cada equipo históricamente (0 para todos al crear la BD)

			for (int i = 0; i < 5; i++) {
				queryValues.put("derrotasEquipo" + (i + 1), 0); // número de derrotas que ha obtenido cada equipo históricamente (0 para todos al crear la BD)
			}
			// valores para la introducción guiada
			queryValues.put("ayudaTips", 1); // true; 
			queryValues.put("opcionesClubAlEstrenarBd", 1); // true; mostrar las opciones de la BD y guardarlas.
			queryValues.put("introduccionMvp", 1); // true; mostrar información sobre las características de la app
			queryValues.put("introduccionCuentas", 1); // true; mostrar información sobre la gestión de finanzas del club
			queryValues.put("introduccionResultados", 1); // true; mostrar información sobre cuadro de resultados y clasificación
			queryValues.put("introduccionEditaClub", 1); // true; mostrar información sobre la edición de los datos del club
			queryValues.put("introduccionEditaJugador", 1); // true; mostrar información sobre la edición de los datos del jugador
			queryValues.put("introduccionQueHago", 1); // true;
			// ! ----- valores por defecto
			queryValues.put("numeroEquiposSortear", 2); // número de equipos en el sorteo
			queryValues.put("ordenListaJugadores", 0); // orden por defecto de la lista de jugadores
			queryValues.put("vistaListaJugadores", 0); // vista por defecto de la lista de jugadores		
			// insertOrThrow, so that a row refused by a trigger or a NOT NULL column reaches the
			// catch block and the caller gets "#error#".
			dbClub.insertOrThrow("control", null, queryValues); // insertar este equipo/club
			dbClub.close();
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.activity, "CrearBdSQLiteVacia", ex.getMessage());
			fullFileName = "#error#";
		} finally {
			if (dbClub != null) {
				dbClub.close();
			}
		}
		return fullFileName;
	}

	/// <summary>
	/// Indica si hay al menos un nivel y una posición
	/// </summary>
	public final boolean hasLevelsAndPositions() { 
		// Throws if the lists were never loaded. Both lists must be non-empty before a player can
		// be inserted, because of the insert triggers.
		return this.levels.size() > 0 && this.positions.size() > 0;
	}

	/// <summary>
	/// Exporta los datos del club a formato XML
	/// </summary>
	public final String toXml() {
		String s = "";

		// The XML declaration and the root element are not indented. Each record's children are
		// indented with one tab.
		s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"; // este tag individual no está indentado
		s += "<SportsClub>\n"; // ni este
		s += "<control>\n";
		s += "\t<versionBD>2.5</versionBD>\n"; // primero los datos de la BD
		s += "\t<nombreClub>" + control.getEscapedName() + "</nombreClub>\n";
		s += "\t<nombreBD>" + control.getEscapedDescription() + "</nombreBD>\n";			
		// XML dates use dateTimeFormat, while the database columns use isoDateTimeFormat. The two
		// outputs do not share a date format.
		s += "\t<fechaUltimaActualizacion>" + Formats.dateTimeFormat.format(control.getDate()) + "</fechaUltimaActualizacion>\n";
		s += "\t<fechaImportacion>" + Formats.dateTimeFormat.format(control.getSavedDate()) + "</fechaImportacion>\n";
		s += "\t<tipoSorteo>" + control.getMode() + "</tipoSorteo>\n";
		s += "\t<repartoNiveles>" + control.isAllowSwaps() + "</repartoNiveles>\n";
		s += "\t<repartoPosiciones>" + control.isAllowTransfers() + "</repartoPosiciones>\n";
		s += "\t<repartoDebutantes>" + control.isAllowLoans() + "</repartoDebutantes>\n";
		s += "\t<considerarIncompatibilidades>" + control.isAllowRetire() + "</considerarIncompatibilidades>\n";
		s += "\t<repartoExtras>" + control.isAutoSubs() + "</repartoExtras>\n";
		s += "\t<cuotaMiembro>" + control.getBonus() + "</cuotaMiembro>\n";
		s += "\t<moneda>" + control.getTotal() + "</moneda>\n";
		s += "\t<deudaClub>" + control.getPenalty() + "</deudaClub>\n";
		s += "\t<gastoClub>" + control.getThreshold() + "</gastoClub>\n";
		s += "\t<ingresoClub>" + control.getLimit() + "</ingresoClub>\n";
		s += "\t<puntosVictoria>" + control.getSlots() + "</puntosVictoria>\n";
		s += "\t<puntosEmpate>" + control.getSubstitutes() + "</puntosEmpate>\n";
		s += "\t<puntosDerrota>" + control.getExtraCount() + "</puntosDerrota>\n";
		for (int i = 0; i < 5; i++) { s += "\t<nombreExtra" + (i + 1) + ">" + control.getEscapedExtraName(i) + "</nombreExtra" + (i + 1) + ">\n"; }
		for (int i = 0; i < 5; i++) { s += "\t<nombreEquipo" + (i + 1) + ">" + control.getEscapedLabel(i) + "</nombreEquipo" + (i + 1) + ">\n"; }
		for (int i = 0; i < 5; i++) { s += "\t<victoriasEquipo" + (i + 1) + ">" + control.getWeight(i) + "</victoriasEquipo" + (i + 1) + ">\n"; }
		for (int i = 0; i < 5; i++) { s += "\t<empatesEquipo" + (i + 1) + ">" + control.getCap(i) + "</empatesEquipo" + (i + 1) + ">\n"; }
		for (int i = 0; i < 5; i++) { s += "\t<derrotasEquipo" + (i + 1) + ">" + control.getBoost(i) + "</derrotasEquipo" + (i + 1) + ">\n"; }
		s += "\t<ayudaTips>" + control.isConfirmed() + "</ayudaTips>\n";
		s += "\t<opcionesClubAlEstrenarBd>" + control.isNotify() + "</opcionesClubAlEstrenarBd>\n";
		s += "\t<introduccionMvp>" + control.isAutoSave() + "</introduccionMvp>\n";
		s += "\t<introduccionCuentas>" + control.isAutoFill() + "</introduccionCuentas>\n";
		s += "\t<introduccionResultados>" + control.isUseRandom() + "</introduccionResultados>\n";
		s += "\t<introduccionEditaClub>" + control.isShowHints() + "</introduccionEditaClub>\n";
		s += "\t<introduccionEditaJugador>" + control.isAutoLoad() + "</introduccionEditaJugador>\n";
		s += "\t<introduccionQueHago>" + control.isVerbose() + "</introduccionQueHago>\n";
		s += "\t<numeroEquiposSortear>" + control.getTeamSize() + "</numeroEquiposSortear>\n";
		s += "\t<ordenListaJugadores>" + control.getRoleLimit() + "</ordenListaJugadores>\n";
		s += "\t<vistaListaJugadores>" + control.getTempo() + "</vistaListaJugadores>\n";			
		s += "</control>\n\n";

		// exportar la relación de posiciones
		for (int i = 0; i < this.positions.size(); i++) {
			s += "<posicion>\n";			
			s += "\t<nombre>" + this.positions.getPosition(i).getEscapedName() + "</nombre>\n";
			s += "\t<descripcion>" + this.positions.getPosition(i).getEscapedDescription() +"</descripcion>\n";
			s += "\t<prioridad>" + this.positions.getPosition(i).getPriority() + "</prioridad>\n";			
			s += "</posicion>\n\n";
		}

		// exportar la relación de niveles
		for (int i = 0; i < this.levels.size(); i++) {
			s += "<nivel>\n";			
			s += "\t<nombre>" + this.levels.getPosition(i).getEscapedName() + "</nombre>\n";
			s += "\t<descripcion>" + this.levels.getPosition(i).getEscapedDescription() +"</descripcion>\n";
			s += "\t<prioridad>" + this.levels.getPosition(i).getPriority() + "</prioridad>\n";			
			s += "</nivel>\n\n";
		}

		// exportar los jugadores
		for (int i = 0; i < this.players.count(); i++) {
			s += "<jugador>\n";

			s += "\t<nombre>" + this.players.getAt(i).getEscapedName() + "</nombre>\n";
			s += "\t<codigo>" + this.players.getAt(i).getCode() + "</codigo>\n";
			s += "\t<descripcion>" + this.players.getAt(i).getEscapedSurname() +"</descripcion>\n";
			s += "\t<email>" + this.players.getAt(i).getEscapedPosition() + "</email>\n";
			// In XML the player's level and position are written by name, without the
			// index-plus-one mapping used for the database.
			s += "\t<nivel>" + this.players.getAt(i).getTeam().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</nivel>\n";
			s += "\t<posicion>" + this.players.getAt(i).getCountry().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</posicion>\n";
			for (int j = 0; j < 5; j++) { s += "\t<atributoextra" + (j + 1) + ">" + this.players.getAt(i).hasExtra(j) + "</atributoextra" + (j + 1) + ">\n"; }
			s += "\t<jugadorIncompatible>" + this.players.getAt(i).getIncompatibleId() + "</jugadorIncompatible>\n";
			s += "\t<partidosGanados>" + this.players.getAt(i).getWins() + "</partidosGanados>\n";
			s += "\t<partidosEmpatados>" + this.players.getAt(i).getDraws() + "</partidosEmpatados>\n";
			s += "\t<partidosPerdidos>" + this.players.getAt(i).getLosses() + "</partidosPerdidos>\n";
			s += "\t<tanteo>" + this.players.getAt(i).getLevel() + "</tanteo>\n";
			s += "\t<pagos>" + this.players.getAt(i).getMaxRating() + "</pagos>\n";
			s += "\t<deuda>" + this.players.getAt(i).getMinRating() + "</deuda>\n";
			s += "\t<valoracion>" + this.players.getAt(i).getRating() + "</valoracion>\n";
			s += "\t<esMiembro>" + this.players.getAt(i).isInjured() + "</esMiembro>\n";
			s += "\t<estaSeleccionado>" + this.players.getAt(i).isSelected() + "</estaSeleccionado>\n";
			s += "\t<equipo>" + this.players.getAt(i).getAge() + "</equipo>\n";
			s += "\t<ultimoResultado>" + this.players.getAt(i).getYellowCards() + "</ultimoResultado>\n";
			s += "\t<clasificacionAnterior>" + this.players.getAt(i).getRedCards() + "</clasificacionAnterior>\n";			
			s += "\t<clasificacionActual>" + this.players.getAt(i).getMinutes() + "</clasificacionActual>\n";			
			s += "\t<rutaImagen>" + this.players.getAt(i).getNotes() + "</rutaImagen>\n";
			s += "\t<borrado>" + players.getAt(i).isCaptain() + "</borrado>\n";
			// An empty element stands for a player who has no last match date.
			s += "\t<fechaUltimoPartido>" + (this.players.getAt(i).getBirthDate() == null ? "" : Formats.dateTimeFormat.format(this.players.getAt(i).getBirthDate())) + "</fechaUltimoPartido>\n";
			s += "</jugador>\n\n";
		}

		// exportar las anotaciones
		for (int i = 0; i < this.annotations.size(); i++) {
			s += "<anotacion>\n";
			s += "\t<fecha>" + Formats.dateTimeFormat.format(this.annotations.getAnnotation(i).getSentDate()) + "</fecha>\n";
			s += "\t<tipo>" + this.annotations.getAnnotation(i).getCode() + "</tipo>\n";
			s += "\t<concepto>" + this.annotations.getAnnotation(i).getEscapedText() +"</concepto>\n";
			s += "\t<cantidad>" + this.annotations.getAnnotation(i).getScore() + "</cantidad>\n";
			s += "\t<autor>" + this.annotations.getAnnotation(i).getRank() + "</autor>\n";			
			s += "</anotacion>\n\n";
		}

		// exportar los resultados
		for (int i = 0; i < this.results.size(); i++) {
			s += "<resultado>\n";
			s += "\t<fecha>" + Formats.dateTimeFormat.format(((MatchResult)this.results.get(i)).getDate()) + "</fecha>\n";
			s += "\t<tipo>" + ((MatchResult)this.results.get(i)).getType() + "</tipo>\n";
			s += "\t<equipo1>" + ((MatchResult)this.results.get(i)).getTeam1() + "</equipo1>\n";
			s += "\t<equipo2>" + ((MatchResult)this.results.get(i)).getTeam2() + "</equipo2>\n";
			s += "\t<jugadores1>" + ((MatchResult)this.results.get(i)).getPlayers1Escaped() + "</jugadores1>\n";
			s += "\t<jugadores2>" + ((MatchResult)this.results.get(i)).getPlayers2Escaped() + "</jugadores2>\n";
			s += "\t<tanteo1>" + ((MatchResult)this.results.get(i)).getPoints1() + "</tanteo1>\n";
			s += "\t<tanteo2>" + ((MatchResult)this.results.get(i)).getPoints2() + "</tanteo2>\n";
			s += "\t<listaTantos1>" + ((MatchResult)this.results.get(i)).getScoreList1() + "</listaTantos1>\n";			
			s += "\t<listaTantos2>" + ((MatchResult)this.results.get(i)).getScoreList2() + "</listaTantos2>\n";			
			s += "</resultado>\n\n";
		}

		s += "</SportsClub>\n";

		return s;
	}

	/// <summary>
	/// Exporta la base de datos en memoria hacia una base de datos en archivo SQLite
	/// </summary>
	/// <returns>Nombre de archivo interno de la BD creada, o null si hubo un error.</returns>
	public final String exportToDatabase() {
		SQLiteDatabase dbClub = null;
		try {
			// Each export creates a new internal file. The returned name identifies it, and null
			// means the outer step failed.
			String fullFileName = this.createSchema();
			if (fullFileName.equals("#error#")) {
				return null;
			}
			dbClub = this.activity.openOrCreateDatabase(fullFileName, Context.MODE_PRIVATE, null);

			// --------------------------------------------------- VOLCAR LOS DATOS EN SQL -----------------------
			ContentValues cv = null;

			// crear los registros con las posiciones de campo
			for (int i = 0; i < this.positions.size(); i++) {
				// Each row has its own try block. A row that throws while its values are built is
				// logged and skipped, and the rest of the export goes on.
				try {
					cv = new ContentValues();
					cv.put("nombre", this.positions.getPosition(i).getName());
					cv.put("descripcion", this.positions.getPosition(i).getDescription());
					cv.put("prioridad", this.positions.getPosition(i).getPriority());
					dbClub.insert("posiciones", null, cv);
				} catch (final Exception ex) {
					GlobalFunctions.logError(this.activity, "ExportaSQL-Posiciones", ex.getMessage());
				}
			}

			// crear los registros con los niveles
			for (int i = 0; i < this.levels.size(); i++) {
				try {							
					cv = new ContentValues();
					cv.put("nombre", this.levels.getPosition(i).getName());
					cv.put("descripcion", this.levels.getPosition(i).getDescription());
					cv.put("prioridad", this.levels.getPosition(i).getPriority());
					dbClub.insert("niveles", null, cv);
				} catch (final Exception ex) {
					GlobalFunctions.logError(this.activity, "ExportaSQL-Niveles", ex.getMessage());
				}
			}

			// crear los registros con las personas
			for (int i = 0; i < this.players.count(); i++) {
				try {
					cv = new ContentValues();
					// Players keep their own codigo. Only positions and levels are renumbered on
					// export.
					cv.put("codigo",this.players.getAt(i).getCode());
					cv.put("nombre", this.players.getAt(i).getName());					
					cv.put("descripcion", this.players.getAt(i).getSurname());
					cv.put("email", this.players.getAt(i).getPosition());
					// Levels are inserted into a new, empty niveles table without a codigo, in
					// list order, so SQLite numbers them 1, 2, 3 and so on. Index plus one is
					// therefore that row's codigo: a player whose level sits at index 2 is stored
					// with nivel 3. Reordering or skipping level inserts above would point players
					// at the wrong row.
					cv.put("nivel", this.levels.indexOfName(this.players.getAt(i).getTeam()) + 1); // el nivel se guarda como un índice de la tabla de niveles
					// Positions follow the same rule as levels: list index plus one equals the
					// codigo that posiciones gave the row. Positions and levels must be inserted
					// before personas, or the insert triggers refuse every player.
					cv.put("posicion", this.positions.indexOfName(this.players.getAt(i).getCountry()) + 1); // la posición se guarda como un índice de la tabla de posiciones
					for (int j = 0; j < 5; j++) { cv.put("atributoextra" + (j + 1), this.players.getAt(i).hasExtra(j)); } // atributos personalizados
					cv.put("jugadorIncompatible", this.players.getAt(i).getIncompatibleId());
					cv.put("partidosGanados", this.players.getAt(i).getWins()); // estadísticas de resultados
					cv.put("partidosEmpatados", this.players.getAt(i).getDraws());
					cv.put("partidosPerdidos", this.players.getAt(i).getLosses());
					cv.put("pagos", this.players.getAt(i).getMaxRating()); // estadísticas financieras
					cv.put("deuda", this.players.getAt(i).getMinRating());
					cv.put("valoracion", this.players.getAt(i).getRating());
					cv.put("esMiembro", this.players.getAt(i).isInjured());
					cv.put("estaSeleccionado", this.players.getAt(i).isSelected());
					cv.put("equipo", this.players.getAt(i).getAge());
					cv.put("ultimoResultado", this.players.getAt(i).getYellowCards());
					cv.put("clasificacionAnterior", this.players.getAt(i).getRedCards());
					cv.put("clasificacionActual", this.players.getAt(i).getMinutes());
					cv.put("rutaImagen", this.players.getAt(i).getNotes());
					cv.put("borrado", this.players.getAt(i).isCaptain());
					Date d = this.players.getAt(i).getBirthDate();
					// A missing match date is stored as an empty string, not NULL. The same rule
					// applies in the XML export.
					cv.put("fechaUltimoPartido", d == null ? "" : Formats.isoDateTimeFormat.format(d));
					cv.put("tanteo", this.players.getAt(i).getLevel());
					dbClub.insert("personas", null, cv);
				} catch (final Exception ex) {
					GlobalFunctions.logError(this.activity, "ExportaSQL-Personas", ex.getMessage());
				}
			}

			// crear los registros con los datos de control
			try	{
				cv = new ContentValues();
				cv.put("nombreBD", this.control.getDescription());
				cv.put("versionBD", 2.5F); 
				cv.put("nombreClub", this.control.getName());
				cv.put("fechaUltimaActualizacion", Formats.isoDateTimeFormat.format(this.control.getDate()));
				cv.put("fechaImportacion", Formats.isoDateTimeFormat.format(this.control.getSavedDate()));
				cv.put("tipoSorteo", this.control.getMode());
				cv.put("repartoNiveles", this.control.isAllowSwaps());
				cv.put("repartoPosiciones", this.control.isAllowTransfers());
				cv.put("repartoDebutantes", this.control.isAllowLoans());
				cv.put("considerarIncompatibilidades", this.control.isAllowRetire());
				cv.put("repartoExtras", this.control.isAutoSubs());
				cv.put("cuotaMiembro", this.control.getBonus());
				cv.put("moneda", this.control.getTotal());
				cv.put("deudaClub", this.control.getPenalty());
				cv.put("gastoClub", this.control.getThreshold());
				cv.put("ingresoClub", this.control.getLimit());
				cv.put("puntosVictoria", this.control.getSlots());
				cv.put("puntosEmpate", this.control.getSubstitutes());
				cv.put("puntosDerrota", this.control.getExtraCount());
				for (int i = 0; i < 5; i++) { cv.put("nombreExtra" + (i + 1), this.control.getExtraName(i)); }
				for (int i = 0; i < 5; i++) { cv.put("nombreEquipo" + (i + 1), this.control.getLabel(i)); }
				for (int i = 0; i < 5; i++) { cv.put("victoriasEquipo" + (i + 1), this.control.getWeight(i)); }
				for (int i = 0; i < 5; i++) { cv.put("empatesEquipo" + (i + 1), this.control.getCap(i)); }
				for (int i = 0; i < 5; i++) { cv.put("derrotasEquipo" + (i + 1), this.control.getBoost(i)); }
				cv.put("ayudaTips", this.control.isConfirmed());
				cv.put("opcionesClubAlEstrenarBd", this.control.isNotify());
				cv.put("introduccionMvp", this.control.isAutoSave());
				cv.put("introduccionCuentas", this.control.isAutoFill());
				cv.put("introduccionResultados", this.control.isUseRandom());
				cv.put("introduccionEditaClub", this.control.isShowHints());
				cv.put("introduccionEditaJugador", this.control.isAutoLoad());
				cv.put("introduccionQueHago", this.control.isVerbose());
				cv.put("numeroEquiposSortear", this.control.getTeamSize());
				cv.put("ordenListaJugadores", this.control.getRoleLimit());
				cv.put("vistaListaJugadores", this.control.getTempo());					
				dbClub.insert("control", null, cv);
			} catch (final Exception ex) {
				GlobalFunctions.logError(this.activity, "ExportaSQL-Control", ex.getMessage());
			}

			// anotaciones
			for (int i = 0; i < this.annotations.size(); i++) {
				try {
					cv = new ContentValues();
					cv.put("tipo", this.annotations.getAnnotation(i).getCode());
					cv.put("concepto", this.annotations.getAnnotation(i).getText());
					cv.put("fecha", Formats.isoDateTimeFormat.format(this.annotations.getAnnotation(i).getSentDate()));
					cv.put("cantidad", this.annotations.getAnnotation(i).getScore());
					cv.put("autor", this.annotations.getAnnotation(i).getRank());
					dbClub.insert("anotaciones", null, cv);
				} catch (final Exception ex) {
					GlobalFunctions.logError(this.activity, "ExportaSQL-Anotaciones", ex.getMessage());
				}
			}

			// resultados
			for (int i = 0; i < this.results.size(); i++) {
				try {
					cv = new ContentValues();
					cv.put("fecha", Formats.isoDateTimeFormat.format(((MatchResult)this.results.get(i)).getDate()));
					cv.put("tipo", ((MatchResult)this.results.get(i)).getType());
					cv.put("equipo1", ((MatchResult)this.results.get(i)).getTeam1());
					cv.put("equipo2", ((MatchResult)this.results.get(i)).getTeam2());
					cv.put("tanteo1", ((MatchResult)this.results.get(i)).getPoints1());
					cv.put("tanteo2", ((MatchResult)this.results.get(i)).getPoints2());
					cv.put("jugadores1", ((MatchResult)this.results.get(i)).getPlayers1());
					cv.put("jugadores2", ((MatchResult)this.results.get(i)).getPlayers2());
					cv.put("listaTantos1", ((MatchResult)this.results.get(i)).getScoreList1());					
					cv.put("listaTantos2", ((MatchResult)this.results.get(i)).getScoreList2());					
					dbClub.insert("resultados", null, cv);
				} catch (final Exception ex) {
					GlobalFunctions.logError(this.activity, "ExportaSQL-Resultados", ex.getMessage());
				}
			}
			dbClub.close();
			return fullFileName;
		} catch (final Exception ex) {
			GlobalFunctions.logError(this.activity, "ExportaSQL", ex.getMessage());
			return null;
		} finally {
			if (dbClub != null) {
				dbClub.close();
			}
		}
	}
}
