/*
 * Brings the app's SQLite database forward from schema version 2.1 to 2.5 through four steps that
 * each open the database and read versionBD from the first row of the control table. A step
 * changes the schema only when the stored version equals its own starting version, and then stamps
 * the next version and the update time. upgradeDatabase runs the steps in order, so each step sees
 * the version written by the one before it. Each step opens and closes its own connection, and a
 * failure is logged and returned as false instead of being thrown.
 */
package global;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Date;

public final class DbVersionUpgrader {

    /**
     * Returns true only when all four steps succeed. A step that finds a different version still
     * succeeds, so a database at 2.3 passes the first two steps untouched and is then upgraded by
     * the last two. At the first false the remaining steps are skipped, and a logcat line names
     * the failed step.
     */
    public static boolean upgradeDatabase(Activity activity, String databasePath) {
        boolean upgraded = true;
        if (!upgradeV21ToV22(activity, databasePath)) {
            Log.e("Actualización v21 a v22", "Algo falló");
            upgraded = false;
        } else if (!upgradeV22ToV23(activity, databasePath)) {
            Log.e("Actualización v22 a v23", "Algo falló");
            upgraded = false;
        } else if (!upgradeV23ToV24(activity, databasePath)) {
            Log.e("Actualización v23 a v24", "Algo falló");
            upgraded = false;
        } else if (!upgradeV24ToV25(activity, databasePath)) {
            Log.e("Actualización v24 a v25", "Algo falló");
            upgraded = false;
        }
        return upgraded;
    }

    private static boolean upgradeV21ToV22(Activity activity, String databasePath) {
        boolean upgraded = true;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // If the path does not exist yet, an empty database is created, and the select on
            // control below then throws; the catch turns this into false.
            database = activity.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE, null);
            cursor = database.rawQuery("select * from control", null);
            // Only the first row of control is read. An empty table or a non-numeric versionBD
            // throws, which the catch turns into false. A stored "2.1" parses to exactly 2.1f, so
            // the equality test below matches.
            cursor.moveToFirst();
            float databaseVersion = Float.parseFloat(cursor.getString(cursor.getColumnIndex("versionBD")));
            cursor.close();
            // This check makes a second run harmless: after success it sees 2.2 and adds nothing,
            // so no column is added twice.
            if (databaseVersion == 2.1f) {
                // Every flag column added here defaults to 1, so existing rows get 1 for all
                // seven.
                database.execSQL("alter table control add column ayudaTips BOOLEAN NOT NULL default 1");
                database.execSQL("alter table control add column opcionesClubAlEstrenarBd BOOLEAN NOT NULL default 1");
                database.execSQL("alter table control add column introduccionMvp BOOLEAN NOT NULL default 1");
                database.execSQL("alter table control add column introduccionCuentas BOOLEAN NOT NULL default 1");
                database.execSQL("alter table control add column introduccionResultados BOOLEAN NOT NULL default 1");
                database.execSQL("alter table control add column introduccionEditaClub BOOLEAN NOT NULL default 1");
                database.execSQL("alter table control add column introduccionEditaJugador BOOLEAN NOT NULL default 1");
                // The update has no where clause, so every row of control gets the new version and
                // a timestamp in the yyyy-MM-dd HH:mm:ss pattern.
                database.execSQL("update control set versionBD=2.2, fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
            }
            database.close();
        } catch (Exception e) {
            upgraded = false;
            // Only the message is passed on; logError puts its own text in place of a null
            // message.
            GlobalFunctions.logError(activity, "ActualizarV21aV22", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return upgraded;
    }

    private static boolean upgradeV22ToV23(Activity activity, String databasePath) {
        boolean upgraded = true;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = activity.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE, null);
            cursor = database.rawQuery("select * from control", null);
            cursor.moveToFirst();
            float databaseVersion = Float.parseFloat(cursor.getString(cursor.getColumnIndex("versionBD")));
            cursor.close();
            if (databaseVersion == 2.2f) {
                database.execSQL("alter table control add column introduccionQueHago BOOLEAN NOT NULL default 1");
                database.execSQL("update control set versionBD=2.3, fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
            }
            database.close();
        } catch (Exception e) {
            upgraded = false;
            GlobalFunctions.logError(activity, "ActualizarV22aV23", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return upgraded;
    }

    private static boolean upgradeV23ToV24(Activity activity, String databasePath) {
        boolean upgraded = true;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = activity.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE, null);
            cursor = database.rawQuery("select * from control", null);
            cursor.moveToFirst();
            float databaseVersion = Float.parseFloat(cursor.getString(cursor.getColumnIndex("versionBD")));
            cursor.close();
            if (databaseVersion == 2.3f) {
                // Existing personas rows get tanteo 0, while the two resultados columns below have
                // no default and are NULL for existing rows.
                database.execSQL("alter table personas add column tanteo INTEGER NOT NULL default 0");
                database.execSQL("alter table resultados add column listaTantos1 TEXT");
                database.execSQL("alter table resultados add column listaTantos2 TEXT");
                int sortingMode = 4;
                // The columns are read by position: 0 tipoSorteo, 1 sorteoRapido, 2 ignorarExtras.
                // The earlier cursor is already closed, and the finally block closes this one.
                cursor = database.rawQuery("select tipoSorteo, sorteoRapido, ignorarExtras from control", null);
                cursor.moveToFirst();
                // A NULL ignorarExtras makes equals throw, so the step fails before any later
                // change is made.
                boolean ignoreExtras = cursor.getString(2).equals("1");
                // When sorteoRapido is anything but "1", tipoSorteo is set to 4 in every row;
                // otherwise it keeps its value.
                if (!cursor.getString(1).equals("1")) {
                    database.execSQL("update control set tipoSorteo=" + sortingMode);
                }
                // The default is the inverse of ignorarExtras: "1" gives 0, and any other value
                // gives 1. Existing rows take that value.
                database.execSQL("alter table control add column repartoExtras BOOLEAN not null default " + (!ignoreExtras ? 1 : 0));
                database.execSQL("update control set versionBD=2.4, fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
            }
            database.close();
        } catch (Exception e) {
            upgraded = false;
            GlobalFunctions.logError(activity, "ActualizarV23aV24", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return upgraded;
    }

    private static boolean upgradeV24ToV25(Activity activity, String databasePath) {
        boolean upgraded = true;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = activity.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE, null);
            cursor = database.rawQuery("select * from control", null);
            cursor.moveToFirst();
            float databaseVersion = Float.parseFloat(cursor.getString(cursor.getColumnIndex("versionBD")));
            cursor.close();
            if (databaseVersion == 2.4f) {
                // Existing rows get numeroEquiposSortear 2.
                database.execSQL("alter table control add column numeroEquiposSortear INTEGER NOT NULL default 2");
                database.execSQL("update control set versionBD=2.5, fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
            }
            database.close();
        } catch (Exception e) {
            upgraded = false;
            GlobalFunctions.logError(activity, "ActualizarV24aV25", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return upgraded;
    }
}
