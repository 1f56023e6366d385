package global;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

/**
 * Clase para poder realizar consultas sobre la base de datos de la aplicacion
 */
public final class DbQueries {

	/**
	 * Devuelve el resultado de una query tipo select cuyo resultado deberia ser un valor entero
	 */
	public static int queryInt(final Activity activity, final String nombreBD, final String consulta) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int result;
		try {
			db = activity.openOrCreateDatabase(nombreBD, Activity.MODE_PRIVATE, null);
			cursor = db.rawQuery(consulta, null);
			// With no rows moveToNext returns false and getInt throws, so an empty result also
			// ends as -3333.
			cursor.moveToNext(); // Solo se puede realizar cuando el cursor tiene una fila
			result = cursor.getInt(0);
			cursor.close();
			db.close();
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "ValorIntConsulta", e.getMessage());
			// Returned on any failure, whatever the query or database error.
			result = -3333;
		} finally {
			// Closes the cursor and database when an exception skipped the closes inside try.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * Devuelve el resultado de una query tipo select cuyo resultado deberia ser un valor real
	 */
	public static float queryFloat(final Activity activity, final String nombreBD, final String consulta) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		float result;
		try {
			db = activity.openOrCreateDatabase(nombreBD, Activity.MODE_PRIVATE, null);
			cursor = db.rawQuery(consulta, null);
			// Same rule as queryInt: an empty result throws here and the method returns -3333.
			cursor.moveToNext(); // Solo se puede realizar cuando el cursor tiene una fila
			result = cursor.getFloat(0);
			cursor.close();
			db.close();
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "ValorFloatConsulta", e.getMessage());
			result = -3333;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

    /**
     * Devuelve el resultado de una query de tipo select de una sola columna
     */
	public static String[] queryStringArray(final Activity activity, final String nombreBD, final String consulta) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String[] result;
		int i = 0;
		try {
			db = activity.openOrCreateDatabase(nombreBD, Activity.MODE_PRIVATE, null);
			cursor = db.rawQuery(consulta, null);
			// Sized from the row count, so an empty result gives a zero-length array while any
			// failure gives null.
			result = new String[cursor.getCount()];
			while (cursor.moveToNext()) {
				result[i] = cursor.getString(0);
				i++;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "VectorStringConsulta", e.getMessage());
			result = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

    /**
     * Devuelve el resultado de una query de tipo select de una sola columna
     */
	public static int[] queryIntArray(final Activity activity, final String nombreBD, final String consulta) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int[] result;
		int i = 0;
		try {
			db = activity.openOrCreateDatabase(nombreBD, Activity.MODE_PRIVATE, null);
			cursor = db.rawQuery(consulta, null);
			// Zero rows give an empty array; any failure returns null instead.
			result = new int[cursor.getCount()];
			while (cursor.moveToNext()) {
				result[i] = cursor.getInt(0);
				i++;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "VectorIntConsulta", e.getMessage());
			result = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * Cuenta las filas devueltas por una consulta tipo select
	 */
	public static int countRows(final String consulta, final String nombreBD, final Activity activity) {
		int num;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = activity.openOrCreateDatabase(nombreBD, Activity.MODE_PRIVATE, null);
			cursor = db.rawQuery(consulta, null);
			// Yields 0 for no rows, and -1 when the cursor is null or the query throws.
			num = (cursor == null) ? -1 : cursor.getCount();
			cursor.close();
			db.close();
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "NumRegistrosConsulta", e.getMessage());
			num = -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return num;
	}
	
	/**
	 * Actualiza la fecha de ultima modificacion
	 */
	public static void updateLastUpdated(final Activity activity, final String nombreBD) {
		// No WHERE clause, so every row of control gets the current timestamp; same statement as
		// SchemaSql.lastUpdateSql.
		executeStatement("UPDATE control SET fechaUltimaActualizacion='"
				+ Formats.isoDateTimeFormat.format((new Date())) + "'", activity,
                nombreBD);
	}

	/**
	 * Ejecuta una query que no devuelve resultado
     */
	public static boolean executeStatement(final String consulta, final Activity activity, final String nombreBD) {
		SQLiteDatabase db = null;
		boolean ret = false;
		try {
			db = activity.openOrCreateDatabase(nombreBD, Activity.MODE_PRIVATE, null);
			db.execSQL(consulta);
			db.close();
			// Reached only after execSQL returns, so false means opening or running the statement
			// threw.
			ret = true;
		} catch (Exception e) {
			GlobalFunctions.logError(activity, "EjecutarConsulta", e.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ret;
	}
}
