/*
 * Carries out the category list screen's actions on its message queue. Depending on the message
 * code, it closes the screen, opens entry, help or fill-choice screens for a result, or deletes a
 * category directly in the SQLite database and reloads the list. The table name and the row
 * selected on the screen (selectedMenuInfo) decide which table is changed and which record is
 * used. Errors are logged, and an open database is closed in all cases.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import java.util.Date;

import global.Formats;
import global.GlobalFunctions;

final class DialogoCategoriasHandler extends Handler {
    final DialogoListaCategorias categorias;
    DialogoCategoriasHandler(DialogoListaCategorias listaCategorias) {
        categorias = listaCategorias;
    }
    @Override
    public final void handleMessage(Message msg) {
        // Only the delete case opens a database; the finally block closes it if a failure leaves
        // it open.
        SQLiteDatabase sqLiteDatabase = null;
        try {
	        switch (msg.what) {
	        case DialogoListaCategorias.MENU_SALIR: // Finalizar esta actividad y devolver el resultado a la principal
	            categorias.setResult(Activity.RESULT_OK,new Intent());
	            categorias.finish();
	            categorias.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
	            break;
	        case DialogoListaCategorias.MENU_NUEVA: // Nueva categoría
	            Intent nuevaIntent = new Intent(categorias, DialogoEntradaCategoria.class);
	            nuevaIntent.putExtra("BD", categorias.databaseName);
	            // TIPO 0 marks a new entry; -1 as COD_ANTIGUO means no existing record.
	            nuevaIntent.putExtra("TIPO", 0);
	            nuevaIntent.putExtra("COD_ANTIGUO", -1);
	            // A new category adds one to the count; for example, with 4 categories it may take
	            // priorities 1 to 5.
	            nuevaIntent.putExtra("PRIORIDADMAX", categorias.categoryCount+1);
	            // The label is "posición" only when the table is "posiciones"; every other table
	            // gets "nivel".
	            nuevaIntent.putExtra("TIPOCATEGORIA", categorias.tableName.equals("posiciones") ? "posici\u00f3n" : "nivel");
	            categorias.startActivityForResult(nuevaIntent, DialogoListaCategorias.MENU_NUEVA);
	            categorias.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        case DialogoListaCategorias.intEditCategory: // Editar categoría
	            Intent editarIntent = new Intent(categorias, DialogoEntradaCategoria.class);
	            editarIntent.putExtra("BD", categorias.databaseName);
	            editarIntent.putExtra("TIPO", 1);
	            // The code comes from the row whose context menu was opened, so selectedMenuInfo
	            // must be set before this message arrives.
	            editarIntent.putExtra("COD_ANTIGUO", categorias.codes[categorias.selectedMenuInfo.position]);
	            // An edited category keeps the count unchanged, so it may take priorities 1 to count.
	            editarIntent.putExtra("PRIORIDADMAX", categorias.categoryCount);
	            editarIntent.putExtra("TIPOCATEGORIA", categorias.tableName.equals("posiciones") ? "posici\u00f3n" : "nivel");
	            categorias.startActivityForResult(editarIntent, DialogoListaCategorias.intEditCategory);
	            categorias.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        case DialogoListaCategorias.intDeleteCategory: // Eliminar categoría
	            sqLiteDatabase = categorias.openOrCreateDatabase(categorias.databaseName, Context.MODE_PRIVATE, null);
	            // The row is removed by its code, while its old priority is still read from the
	            // in-memory array.
	            sqLiteDatabase.execSQL("DELETE FROM " + categorias.tableName + " WHERE codigo="+categorias.codes[categorias.selectedMenuInfo.position]);
	            // Priorities above the deleted one move down by one to keep them contiguous; for
	            // example, deleting priority 2 from 1, 2, 3, 4 leaves 1, 2, 3.
	            sqLiteDatabase.execSQL("UPDATE " + categorias.tableName + " SET prioridad=prioridad-1 WHERE prioridad>"+categorias.priorities[categorias.selectedMenuInfo.position]);
	            // This stamps the control table with the current time in ISO date-time format.
	            sqLiteDatabase.execSQL("UPDATE control SET fechaUltimaActualizacion='"+Formats.isoDateTimeFormat.format(new Date())+"'");
	            // The field is set to null after closing so that the finally block does not close
	            // it a second time.
	            sqLiteDatabase.close(); sqLiteDatabase = null;
	            // The list is reloaded after the connection closes, so the screen shows the new
	            // order.
	            categorias.loadCategories();
	            break;
	        case DialogoListaCategorias.intAvisoTablaVacia: // Lista vacía
	            Intent ayudaIntent = new Intent(categorias, AyudaGenericaCancelable.class);
	            // The title and message are built from the table name, and "las" or "los" is
	            // chosen from whether the table is "posiciones".
	            ayudaIntent.putExtra("TITULO", "Lista de \"" + categorias.tableName + "\" vacía");
	            ayudaIntent.putExtra("MENSAJE", "Dado que no existen " + categorias.tableName + " definidas, " +
	            		"a continuación se te brindará la posibilidad de crear" + (categorias.tableName.equals("posiciones") ? "las" : "los") + " de forma manual, " +
	            		"o basándonos en algún conjunto de ejemplo.");
	            categorias.startActivityForResult(ayudaIntent, DialogoListaCategorias.intAvisoTablaVacia);
	            categorias.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        case DialogoListaCategorias.intPoblarPosiciones: // Poblar posiciones
	            Intent posicionIntent = new Intent(categorias, DialogoEntrada3RadioButton.class);
	            posicionIntent.putExtra("texto1", categorias.getString(R.string.dialog_fillPositions_S1));
	            posicionIntent.putExtra("texto2", categorias.getString(R.string.dialog_fillPositions_S2));
	            posicionIntent.putExtra("texto3", categorias.getString(R.string.dialog_fillPositions_S3));
	            posicionIntent.putExtra("explica1", categorias.getString(R.string.dialog_fillPositions_L1));
	            // Each explanation joins a shared lead-in with five names: commas go between the
	            // first four, and word_y goes before the last.
	            posicionIntent.putExtra("explica2", categorias.getString(R.string.dialog_fillPositions_L2y3) + " " + categorias.getString(R.string.basketposL_pivot) + ", " +
	            		categorias.getString(R.string.basketposL_alapivot) + ", " + categorias.getString(R.string.basketposL_alero) + ", " + 
	            		categorias.getString(R.string.basketposL_escolta) + " " + categorias.getString(R.string.word_y) + " " + categorias.getString(R.string.basketposL_base) + ".");
	            posicionIntent.putExtra("explica3", categorias.getString(R.string.dialog_fillPositions_L2y3) + " " + categorias.getString(R.string.soccerL_por) + ", " + 
	            		categorias.getString(R.string.soccerL_def) + ", " + categorias.getString(R.string.soccerL_med) + ", " + categorias.getString(R.string.soccerL_del) + " " + 
	            		categorias.getString(R.string.word_y) + " " + categorias.getString(R.string.soccerL_pol) + ".");
	            posicionIntent.putExtra("encabezado", categorias.getString(R.string.dialog_fillPositions));
	            categorias.startActivityForResult(posicionIntent, DialogoListaCategorias.intPoblarPosiciones);
	            categorias.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        case DialogoListaCategorias.intPoblarNiveles: // Poblar niveles
	            Intent nivelIntent = new Intent(categorias, DialogoEntrada3RadioButton.class);
	            nivelIntent.putExtra("texto1", categorias.getString(R.string.dialog_fillLevels_S1));
	            nivelIntent.putExtra("texto2", categorias.getString(R.string.dialog_fillLevels_S2));
	            nivelIntent.putExtra("texto3", categorias.getString(R.string.dialog_fillLevels_S3));
	            nivelIntent.putExtra("explica1", categorias.getString(R.string.dialog_fillLevels_L1));
	            // Three short labels, each followed by a long label in parentheses.
	            nivelIntent.putExtra("explica2", categorias.getString(R.string.dialog_fillLevels_L2y3) + " " + categorias.getString(R.string.level_VG_S) + " (" + categorias.getString(R.string.level_G_L) + "), " + 
	            		categorias.getString(R.string.level_G_S) + " (" + categorias.getString(R.string.level_A_L) + ") " + categorias.getString(R.string.word_y) + " " + 
	            		categorias.getString(R.string.level_A_S) + " (" + categorias.getString(R.string.level_P_L) + ").");
	            // All five short labels, each paired with its own long label in parentheses.
	            nivelIntent.putExtra("explica3", categorias.getString(R.string.dialog_fillLevels_L2y3) + " " + categorias.getString(R.string.level_VG_S) + " (" + categorias.getString(R.string.level_VG_L) + "), " + 
	            		categorias.getString(R.string.level_G_S) + " (" + categorias.getString(R.string.level_G_L) + ") " + categorias.getString(R.string.word_y) + " " + 
	            		categorias.getString(R.string.level_A_S) + " (" + categorias.getString(R.string.level_A_L) + "), " + categorias.getString(R.string.level_P_S) + " (" + categorias.getString(R.string.level_P_L) + "), " + 
	            		categorias.getString(R.string.level_VP_S) + " (" + categorias.getString(R.string.level_VP_L) + ")");
	            nivelIntent.putExtra("encabezado", categorias.getString(R.string.dialog_fillLevels));
	            categorias.startActivityForResult(nivelIntent, DialogoListaCategorias.intPoblarNiveles);
	            categorias.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        case DialogoListaCategorias.intCancelarTablaVacia: // Cancelar y devolver el resultado a la principal
	            // Leaving the empty-table flow returns RESULT_CANCELED instead of RESULT_OK.
	            categorias.setResult(Activity.RESULT_CANCELED,new Intent());
	            categorias.finish();
	            categorias.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
	            break;
	        }
	    } catch (Exception e) {
	        GlobalFunctions.logError(categorias, "Handler", e.getMessage());
	    } finally {
	    	// Covers a failure between opening the database and the close inside the delete case.
	    	if (sqLiteDatabase != null) sqLiteDatabase.close();
	    }
    }
}
