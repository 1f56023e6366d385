/*
 * Builds the SQL text that creates the personas and control tables and that stamps control with
 * the current time; nothing here runs a statement. Both CREATE statements use IF NOT EXISTS, so
 * SQLite leaves an existing table as it is, and a column added here reaches only newly created
 * tables. lastUpdateSql yields the same UPDATE that DbQueries.updateLastUpdated hands to
 * executeStatement.
 */
package global;

import java.util.Date;

/**
 * Esquemas SQL que se usan en la aplicacion
 */
public final class SchemaSql {

    public static String createPersonasTableSql() {
        String sql;
        sql = "CREATE TABLE IF NOT EXISTS personas(";
        sql += "codigo INTEGER PRIMARY KEY, ";
        sql += "nombre TEXT, ";
        sql += "descripcion TEXT, ";
        sql += "email TEXT, ";
        sql += "nivel INTEGER, ";
        sql += "posicion INTEGER, ";
        // Adds five boolean columns, atributoextra1 through atributoextra5: the counter runs from
        // 0 to 4 and the name uses i + 1.
        for (int i = 0; i < 5; i++) {
            sql += "atributoextra" + (i + 1) + " BOOLEAN NOT NULL, ";
        }
        sql += "jugadorIncompatible INTEGER NOT NULL, ";
        sql += "partidosGanados INTEGER NOT NULL, ";
        sql += "partidosEmpatados INTEGER NOT NULL, ";
        sql += "partidosPerdidos INTEGER NOT NULL, ";
        sql += "pagos FLOAT NOT NULL, ";
        sql += "deuda FLOAT NOT NULL, ";
        sql += "valoracion FLOAT NOT NULL, ";
        sql += "esMiembro BOOLEAN NOT NULL, ";
        sql += "estaSeleccionado BOOLEAN NOT NULL,";
        sql += "equipo INTEGER NOT NULL,";
        sql += "ultimoResultado INTEGER NOT NULL,";
        sql += "clasificacionAnterior INTEGER NOT NULL,";
        sql += "clasificacionActual INTEGER NOT NULL,";
        sql += "rutaImagen TEXT,";
        sql += "borrado BOOLEAN NOT NULL,";
        sql += "fechaUltimoPartido DATE, ";
        // As the last column, tanteo has no trailing comma, so a column appended after it needs a
        // comma added here or SQLite rejects the statement.
        sql += "tanteo INTEGER NOT NULL ";
        sql += ");";
        return sql;
    }

    public static String createControlTableSql() {
        String sql;
        sql = "CREATE TABLE IF NOT EXISTS control(";
        sql += "nombreBD TEXT, ";
        sql += "versionBD FLOAT NOT NULL, ";
        sql += "nombreClub TEXT NOT NULL, ";
        sql += "fechaUltimaActualizacion DATE NOT NULL, ";
        sql += "fechaImportacion DATE NOT NULL, ";
        sql += "tipoSorteo INTEGER NOT NULL, ";
        sql += "repartoNiveles BOOLEAN NOT NULL, ";
        sql += "repartoPosiciones BOOLEAN NOT NULL, ";
        sql += "repartoDebutantes BOOLEAN NOT NULL, ";
        sql += "considerarIncompatibilidades BOOLEAN NOT NULL, ";
        sql += "repartoExtras BOOLEAN NOT NULL, ";
        sql += "cuotaMiembro FLOAT NOT NULL, ";
        sql += "moneda INTEGER NOT NULL, ";
        sql += "deudaClub FLOAT NOT NULL, ";
        sql += "gastoClub FLOAT NOT NULL, ";
        sql += "ingresoClub FLOAT NOT NULL, ";
        sql += "puntosVictoria INTEGER NOT NULL, ";
        sql += "puntosEmpate INTEGER NOT NULL, ";
        sql += "puntosDerrota INTEGER NOT NULL, ";
        for (int i = 0; i < 5; i++) {
            sql += "nombreExtra" + (i + 1) + " TEXT NOT NULL, ";
        }
        // Each pass adds four columns for one team, so five passes add twenty, from nombreEquipo1
        // and its victorias, empates and derrotas columns up to the same names ending in 5.
        for (int i = 0; i < 5; i++) {
            sql += "nombreEquipo" + (i + 1) + " TEXT NOT NULL, ";
            sql += "victoriasEquipo" + (i + 1) + " INTEGER NOT NULL, ";
            sql += "empatesEquipo" + (i + 1) + " INTEGER NOT NULL, ";
            sql += "derrotasEquipo" + (i + 1) + " INTEGER NOT NULL, ";
        }
        // These columns carry defaults, so an INSERT that omits them still meets NOT NULL: the
        // flags start at 1, numeroEquiposSortear at 2 and the two list settings at 0.
        sql += "ayudaTips BOOLEAN NOT NULL default 1,";
        sql += "opcionesClubAlEstrenarBd BOOLEAN NOT NULL default 1,";
        sql += "introduccionMvp BOOLEAN NOT NULL default 1,";
        sql += "introduccionCuentas BOOLEAN NOT NULL default 1,";
        sql += "introduccionResultados BOOLEAN NOT NULL default 1,";
        sql += "introduccionEditaClub BOOLEAN NOT NULL default 1,";
        sql += "introduccionEditaJugador BOOLEAN NOT NULL default 1, ";
        sql += "introduccionQueHago BOOLEAN NOT NULL default 1, ";
        sql += "numeroEquiposSortear INTEGER NOT NULL default 2, ";
        sql += "ordenListaJugadores INTEGER NOT NULL default 0, ";
        sql += "vistaListaJugadores INTEGER NOT NULL default 0";
        sql += ");";
        return sql;
    }

    /**
     * With no WHERE clause the UPDATE stamps every row of control with the current time as
     * formatted by Formats.isoDateTimeFormat.
     */
    public static String lastUpdateSql() {
        return "UPDATE control SET fechaUltimaActualizacion='"
                + Formats.isoDateTimeFormat.format(new Date()) + "'";
    }
}
