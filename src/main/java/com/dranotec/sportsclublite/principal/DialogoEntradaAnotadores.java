package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Actividad del dialogo de entrada de los anotadores.
 *
 */
public class DialogoEntradaAnotadores extends Activity {

    // Planillas a usar en la propia actividad
    /** Planilla de personas equipo 1. */
    private String[] personas1;
    /** Planilla de personas equipo 2. */
    private String[] personas2;
    /** Planilla de puntajes personas equipo 1. */
    int[] puntajespersonas1;
    /** Planilla de puntajes personas equipo 2. */
    int[] puntajespersonas2;
    /** Planilla de codigos personas equipo 1. */
    int[] codigospersonas1;
    /** Planilla de codigos personas equipo 2. */
    int[] codigospersonas2;
    /** Objeto para acceder al TextView del puntaje equipo 1. */
    TextView tanteo1 = null;
    /** Objeto para acceder al TextView del puntaje equipo 2. */
    TextView tanteo2 = null;
    /** Objeto para acceder al TextView del nombre equipo 1. */
    private TextView equipo1 = null;
    /** Objeto para acceder al TextView del nombre equipo 2. */
    private TextView equipo2 = null;
    /** Puntos equipo 1. */
    int puntos1 = 0;
    /** Puntos equipo 2. */
    int puntos2 = 0;

    /** GridView equipo 1. */
    private GridView gridAnotadores1 = null;
    /** GridView equipo 2. */
    private GridView gridAnotadores2 = null;
    /** Codigo equipo 1. */
    int codigoEquipo1 = -101;
    /** Codigo equipo 2. */
    int codigoEquipo2 = -100;
    /** Nombre equipo 1. */
    String nombreEquipo1 = "Equipo 1";
    /** Nombre equipo 2. */
    String nombreEquipo2 = "Equipo 2";
    /** Nombre base de datos. */
    String bd;

    /** Boton de Terminar. */
    private Button botonTerminar = null;
    /** Indica si se ha terminado la seleccion. */
    boolean terminado = false;

    /**
     * Handler.
     */
    Handler manejador = new AnotadoresHandler(this);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle csAnteriores) {
        super.onCreate(csAnteriores);

        // Preparacion de los datos del Listado
        SQLiteDatabase db = null;
        // Declared outside the try so the finally block can close whichever resource was opened,
        // whatever step fails.
        Cursor cursor = null;
        try {
            // Abre el bundle
            Bundle csBundle = getIntent().getExtras();
            // The extras are required here. Without them an exception jumps to the catch, leaving
            // the person, code and score arrays null while the layout step below still runs.
            bd = csBundle.getString("BD");
            // getInt returns 0 when the key is missing, replacing the initial team code.
            codigoEquipo1 = csBundle.getInt("T1");
            codigoEquipo2 = csBundle.getInt("T2");
            nombreEquipo1 = csBundle.getString("E1");
            nombreEquipo2 = csBundle.getString("E2");

            // Prepara los datos
            int indiceCursor;
            db = openOrCreateDatabase(bd, MODE_PRIVATE, null);
            // The team code is an int, so only digits and a minus sign reach the SQL text.
            // Ordering by posicion fixes the order of players in the grid.
            cursor =
                    db.rawQuery("select nombre, codigo from personas where equipo=" + codigoEquipo1 +
                            " order by posicion asc", null);
            // The three arrays share one index: entry i of personas1, codigospersonas1 and
            // puntajespersonas1 is the same player. A team with no rows gives zero-length arrays.
            personas1 = new String[cursor.getCount()];
            codigospersonas1 = new int[cursor.getCount()];
            puntajespersonas1 = new int[cursor.getCount()];
            for (indiceCursor = 0; indiceCursor < cursor.getCount(); indiceCursor++) {
                cursor.moveToPosition(indiceCursor);
                personas1[indiceCursor] = cursor.getString(0);
                // codigo is read as text and parsed. A non-numeric value throws and stops loading
                // of both teams.
                codigospersonas1[indiceCursor] = Integer.parseInt(cursor.getString(1));
                // Every player starts at 0 points, matching the "0" totals shown later.
                puntajespersonas1[indiceCursor] = 0;
            }
            // Must be closed before the variable is reused. The finally block only sees the second
            // cursor.
            cursor.close();
            cursor =
                    db.rawQuery("select nombre, codigo from personas where equipo=" + codigoEquipo2 +
                            " order by posicion asc", null);
            personas2 = new String[cursor.getCount()];
            codigospersonas2 = new int[cursor.getCount()];
            puntajespersonas2 = new int[cursor.getCount()];
            for (indiceCursor = 0; indiceCursor < cursor.getCount(); indiceCursor++) {
                cursor.moveToPosition(indiceCursor);
                personas2[indiceCursor] = cursor.getString(0);
                codigospersonas2[indiceCursor] = Integer.parseInt(cursor.getString(1));
                puntajespersonas2[indiceCursor] = 0;
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            GlobalFunctions.logError(this, "CreaLista_PrepararDatos", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        // Dibuja el layout
        try {
            // Runs even if loading failed, so the adapters may receive null arrays.
            setContentView(R.layout.scorer_grid);
            // Asignar el Listener de clic del encabezado
            TextView tv = (TextView) findViewById(R.id.textoEncabezado);
            tv.setOnClickListener(new AnotadoresMenuClickListener(this));
            // Asignar los adaptadores a los GridViews y ajustes de controles
            gridAnotadores1 = (GridView) findViewById(R.id.scorerGridView1);
            // Team 1 gets the white translucent colour and index 0. Team 2 gets grey and index 1.
            gridAnotadores1.setAdapter(new AdaptadorCuadricula(this, this, personas1, puntajespersonas1,
                    getResources().getColor(R.color.blancoTranslucido), 0));
            gridAnotadores2 = (GridView) findViewById(R.id.scorerGridView2);
            gridAnotadores2.setAdapter(new AdaptadorCuadricula(this, this, personas2, puntajespersonas2,
                    getResources().getColor(R.color.grisTranslucido), 1));
            // Obtener los TextViews de los tanteos
            tanteo1 = (TextView) findViewById(R.id.tanteo0001);
            tanteo2 = (TextView) findViewById(R.id.tanteo0002);
            // Totals start at "0" to match the zeroed score arrays.
            tanteo1.setText("0");
            tanteo2.setText("0");
            // Asignar los nombres de los equipos
            equipo1 = (TextView) findViewById(R.id.equipo0001);
            equipo2 = (TextView) findViewById(R.id.equipo0002);
            equipo1.setText(nombreEquipo1);
            equipo2.setText(nombreEquipo2);
            // Asignar listener del boton de salida
            botonTerminar = (Button) findViewById(R.id.botonFinal);
            botonTerminar.setOnClickListener(new GuardarResultadoClickListener(this));
        } catch (Exception e) {
            GlobalFunctions.logError(this, "CreaLista_DibujarLayout", e.getMessage());
        }

        // Posted after both steps, whether or not either one failed.
        manejador.sendEmptyMessage(34);
    }

    /**
     * Called by the handler once the match is stored: the result returned as HAY_CAMBIOS is then
     * true, so the calling screen knows the data changed.
     */
    void onResultSaved() {
        terminado = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks for confirmation with a two-button dialog wired to messages 32 and 31.
            // The key is consumed, so the screen stays open under the question.
            GlobalFunctions.showTwoButtonDialog(this, getString(R.string.question_exitResult), getString(R.string.button_exit), getString(R.string.button_continue), manejador, 32, 31);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
