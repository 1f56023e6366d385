/*
 * Dialog for entering a match result between two of the selected entries. It builds two team
 * spinners from the chosen names, two score fields starting at 0 and a three-choice outcome
 * spinner, then shows itself. The accept, cancel and spinner listeners each get both this dialog
 * and the DialogoAnotarResultado activity. Pressing back, or any failure while building, posts
 * message 52, which AnotarResultadoHandler answers by closing the activity with RESULT_CANCELED.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

public final class AnotarResultadoDialog extends Dialog {

    //region Fields
    final DialogoAnotarResultado resultado;
    /**
     * Entries of the activity's playerNames at the selected positions, kept parallel to
     * nombresSeleccionados and indices.
     */
    String[] nombresJugadores;
    /**
     * Names listed in both team spinners: the entries of nombres whose flag in seleccionados is
     * true.
     */
    String[] nombresSeleccionados;
    /**
     * Input index behind each spinner position; for example, seleccionados {false, true, true}
     * gives indices {1, 2}.
     */
    int[] indices;
    Spinner spinnerEquipo1;
    Spinner spinnerEquipo2;
    EditText puntosEquipo1;
    EditText puntosEquipo2;
    Spinner spinnerResultado;
    TextView jugadoresEquipo1;
    TextView jugadoresEquipo2;
    private Button botonAceptar;
    private Button botonCancelar;
//endregion

    //region Constructor
    public AnotarResultadoDialog(DialogoAnotarResultado resultado,
            Context context, String titulo, String[] nombres, boolean[] seleccionados) {
        super(context);
        this.resultado = resultado;
        try {
            setContentView(R.layout.dialogo_anota_resultado);
            setTitle(titulo);

            int nSeleccionados = 0;
            // Counts the true flags first, so the three parallel arrays below can be sized
            // exactly.
            for (int i1 = 0; i1 < seleccionados.length; i1++) {
                if (seleccionados[i1]) {
                    nSeleccionados++;
                }
            }

            spinnerEquipo1 = (Spinner) findViewById(R.id.spinnerEquipo1);
            spinnerEquipo2 = (Spinner) findViewById(R.id.spinnerEquipo2);
            puntosEquipo1 = (EditText) findViewById(R.id.editTextPuntos1);
            puntosEquipo2 = (EditText) findViewById(R.id.editTextPuntos2);
            spinnerResultado = (Spinner) findViewById(R.id.spinnerResultado);
            botonAceptar = (Button) findViewById(R.id.BotonAceptar);
            botonCancelar = (Button) findViewById(R.id.BotonCancelar);
            jugadoresEquipo1 = (TextView) findViewById(R.id.textViewJugadores1Equipo1);
            jugadoresEquipo2 = (TextView) findViewById(R.id.textViewJugadores1Equipo2);
            puntosEquipo1.setText("0");
            puntosEquipo2.setText("0");

            nombresSeleccionados = new String[nSeleccionados];
            nombresJugadores = new String[nSeleccionados];
            indices = new int[nSeleccionados];
            int i = 0;
            // Copies the selected entries in order, and i advances only on a selected one. With
            // seleccionados {true, false, true}, spinner positions 0 and 1 map to input indices 0
            // and 2. Both nombres and resultado.playerNames must be at least as long as
            // seleccionados.
            for (int ia = 0; ia < seleccionados.length; ia++) {
                if (seleccionados[ia]) {
                    nombresSeleccionados[i] = nombres[ia];
                    nombresJugadores[i] = resultado.playerNames[ia];
                    indices[i++] = ia;
                }
            }
            ArrayAdapter<String> adaptadorEquipos = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, nombresSeleccionados);
            adaptadorEquipos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinnerEquipo1.setAdapter(adaptadorEquipos);
            // Both spinners share one adapter, so they list the same names in the same order.
            this.spinnerEquipo2.setAdapter(adaptadorEquipos);

            // Outcome choices are read by position from spinnerResultado, so this order fixes
            // which index each outcome gets.
            String[] resultados = new String[]{
                    resultado.getString(R.string.word_Ganaa),
                    resultado.getString(R.string.word_Empatacon),
                    resultado.getString(R.string.word_Pierdecontra)
            };

            ArrayAdapter<String> adaptadorResultados = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, resultados);
            adaptadorResultados.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinnerResultado.setAdapter(adaptadorResultados);

            botonAceptar.setOnClickListener(new ScoreAcceptListener(this, resultado));

            spinnerEquipo1.setOnItemSelectedListener(new TeamOneSpinnerListener(this, resultado));

            spinnerEquipo2.setOnItemSelectedListener(new TeamTwoSpinnerListener(this, resultado));

            botonCancelar.setOnClickListener(new ScoreCancelListener(this, resultado));

            // The dialog is shown only after every view and listener is set, so a failure above
            // leaves it unshown.
            show();
        } catch (Exception e) {
            // Any exception while building, such as a view missing from the layout, is logged. The
            // activity is then closed as cancelled through message 52.
            GlobalFunctions.logError(resultado, "Constructor", e.getMessage());
            resultado.handler.sendEmptyMessage(52);
        }
    }
//endregion

    @Override
    public final boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back posts message 52, so the host activity finishes with RESULT_CANCELED. The default
        // key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resultado.handler.sendEmptyMessage(52);
        }
        return super.onKeyDown(keyCode, event);
    }
}
