package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import java.util.ArrayList;

import global.GlobalFunctions;

/**
 * Activity del dialogo de entrada de las categorias (niveles o posiciones).
 *
 */
public class DialogoEntradaCategoria extends Activity {

    /**
     * Picker.
     */
    DialogoCategoria picker = null;
    /**
     * Handler.
     */
    Handler handler = new CategoriaHandler(this);

    /** Tipo de categoria en numero. */
    private int tipo_categoria;
    /** Tipo de categoria en letras. */
    private String objeto_categoria;
    /** Nombre de la base de datos. */
    String databaseName;

    /** Arreglo de nombres de las categorias extraidas de la base de datos. */
    ArrayList names;
    /** Arreglo de descripciones de las categorias extraidas de la base de datos. */
    ArrayList descriptions;
    /** Arreglo de codigos de las categorias extraidas de la base de datos. */
    ArrayList codes;
    /** Arreglo de prioridades de las categorias extraidas de la base de datos. */
    ArrayList priorities;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnConfigurationChanged", e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle csAnteriores) {
        // Declared before the try so the finally block can close them after any failure.
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            super.onCreate(csAnteriores);
            Bundle csBundle = getIntent().getExtras();
            if (csBundle == null) {
                handler.sendEmptyMessage(34);
                return;
            }

            tipo_categoria = csBundle.getInt("TIPO");
            databaseName = csBundle.getString("BD");
            objeto_categoria = csBundle.getString("TIPOCATEGORIA");

            db = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
            // Exactly "nivel" selects the niveles table; any other value selects posiciones. A
            // null TIPOCATEGORIA throws. Rows come in ascending prioridad.
            c = db.rawQuery("select distinct nombre, descripcion, codigo, prioridad " +
                    "from " + (objeto_categoria.equals("nivel") ? "niveles" : "posiciones") +
                    " order by prioridad asc", null);
            // The cursor is placed on the first row before the loop and advanced at the end of
            // each pass. With zero rows the loop never runs and the lists stay empty.
            c.moveToFirst();
            names = new ArrayList();
            descriptions = new ArrayList();
            codes = new ArrayList();
            priorities = new ArrayList();
            // The four lists share one index: entry i in each is the same category.
            for (int i = 0; i < c.getCount(); i++) {
                names.add(c.getString(0));
                descriptions.add(c.getString(1));
                // codigo and prioridad are parsed as int. A non-numeric value throws, and the
                // picker is not created.
                codes.add(Integer.parseInt(c.getString(2)));
                priorities.add(Integer.parseInt(c.getString(3)));
                c.moveToNext();
            }
            c.close();
            db.close();

            // Built only after the lists are filled. PRIORIDADMAX and COD_ANTIGUO come from
            // getInt, which gives 0 when the key is missing.
            picker = new DialogoCategoria(this, this,
                    csBundle.getInt("PRIORIDADMAX"), tipo_categoria, objeto_categoria, csBundle.getInt("COD_ANTIGUO"));
        } catch (Exception e) {
            GlobalFunctions.logError(this, "OnCreate", e.getMessage());
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This dialog posts message 34 on back, not the 32 used by the other entry dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            handler.sendEmptyMessage(34);
        return super.onKeyDown(keyCode, event);
    }
}
