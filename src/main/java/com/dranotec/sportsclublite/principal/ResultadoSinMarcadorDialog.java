package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Clase para implementar el diálogo de anotación de resultados sin marcador.
 */
public final class ResultadoSinMarcadorDialog extends Dialog {

	/**
	 * Textos de los elementos seleccionados, mostrados en los spinners de equipos.
	 */
	String[] selectedNames;
	/**
	 * Índices originales de los elementos seleccionados.
	 */
	int[] selectedIndexes;
	/**
	 * Spinner con los resultados posibles.
	 */
	Spinner resultSpinner;
	/**
	 * Spinner con el primer equipo.
	 */
	Spinner team1Spinner;
	/**
	 * Spinner con el segundo equipo.
	 */
	Spinner team2Spinner;
	/**
	 * Valores de la actividad propietaria para los elementos seleccionados.
	 */
	String[] selectedValues;
	/**
	 * Etiqueta con la lista de jugadores del primer equipo.
	 */
	TextView team1PlayersView;
	/**
	 * Etiqueta con la lista de jugadores del segundo equipo.
	 */
	TextView team2PlayersView;
	/**
	 * Actividad propietaria del diálogo de anotación.
	 */
	final DialogoAnotarResultadoSinMarcador owner;
	/**
	 * Botón "Aceptar" del diálogo.
	 */
	private Button acceptButton;
	/**
	 * Botón "Cancelar" del diálogo.
	 */
	private Button cancelButton;

	/**
	 * Crea la instancia del diálogo.
	 * 
	 * @param dialogoAnotarResultadoSinMarcador
	 *            Instancia de la actividad propietaria del diálogo.
	 * @param context
	 *            Contexto del diálogo.
	 * @param title
	 *            Título del diálogo.
	 * @param teamNames
	 *            Textos de cada elemento seleccionable.
	 * @param mask
	 *            Máscara de selección de jugadores.
	 */
	public ResultadoSinMarcadorDialog(
			final DialogoAnotarResultadoSinMarcador dialogoAnotarResultadoSinMarcador,
			final Context context, final String title, final String[] teamNames,
			final boolean[] mask) {
		// The dialog shows itself at the end of construction. The teamNames array and the owner's
		// jugadoresEnPartido must be at least as long as mask.
		super(context);

		owner = dialogoAnotarResultadoSinMarcador;
		
		try {
			// Crea o layout e fija os aspectos xerais da pantalla.
			this.setContentView(R.layout.dialogo_anota_resultado_sin_marcador);
			this.setTitle(title);

			// Counts the selected entries. This count sets the size of all three compacted arrays.
			int size = 0;
			for (int i = 0; i < mask.length; i++) {
				size = mask[i] ? size + 1 : size;
			}

			// Fai referencia aos controis a usar.
			team1Spinner = (Spinner) findViewById(R.id.spinnerEquipo1);
			team2Spinner = (Spinner) findViewById(R.id.spinnerEquipo2);
			resultSpinner = (Spinner) findViewById(R.id.spinnerResultado);
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			cancelButton = (Button) findViewById(R.id.BotonCancelar);
			team1PlayersView = (TextView) findViewById(R.id.textViewJugadores1Equipo1);
			team2PlayersView = (TextView) findViewById(R.id.textViewJugadores1Equipo2);

			// Creo e inicializo os arrays necesarios.
			selectedNames = new String[size];
			selectedValues = new String[size];
			selectedIndexes = new int[size];
			// The selected entries are compacted in order. selectedIndexes maps a spinner position
			// back to its original index, so mask {true,false,true} gives {0,2}.
			for (int i = 0, p = 0; i < mask.length; i++) {
				if (mask[i]) {
					selectedNames[p] = teamNames[i];
					selectedValues[p] = dialogoAnotarResultadoSinMarcador.jugadoresEnPartido[i];
					selectedIndexes[p++] = i;
				}
			}

			// Crea o objeto ArrayAdapter para asignar datos aos spinners.
			final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					context, android.R.layout.simple_spinner_item,
					selectedNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Both team spinners share one adapter, so the same position means the same player in
			// either spinner.
			team1Spinner.setAdapter(adapter);
			team2Spinner.setAdapter(adapter);
			// The position order is win, tie, lose. The listeners depend on this position order.
			final String[] opcionesSpinner = new String[3];
			opcionesSpinner[0] = dialogoAnotarResultadoSinMarcador.getString(R.string.word_Ganaa);
			opcionesSpinner[1] = dialogoAnotarResultadoSinMarcador.getString(R.string.word_Empatacon);
			opcionesSpinner[2] = dialogoAnotarResultadoSinMarcador.getString(R.string.word_Pierdecontra);
			final ArrayAdapter<CharSequence> adapterSpinner = new ArrayAdapter<CharSequence>(
					context, android.R.layout.simple_spinner_item,
					opcionesSpinner);
			adapterSpinner
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			resultSpinner.setAdapter(adapterSpinner);

			// Establece os listeners para os controis da pantalla.
			acceptButton.setOnClickListener(new AcceptResultClickListener(this, dialogoAnotarResultadoSinMarcador));
			team1Spinner.setOnItemSelectedListener(new FirstTeamSelectedListener(
					this, dialogoAnotarResultadoSinMarcador));
			team2Spinner.setOnItemSelectedListener(new SecondTeamSelectedListener(
					this, dialogoAnotarResultadoSinMarcador));
			cancelButton.setOnClickListener(new CancelResultClickListener(this, dialogoAnotarResultadoSinMarcador));

			this.show();
		} catch (Exception e) {
			GlobalFunctions.logError(dialogoAnotarResultadoSinMarcador,
					"Constructor", e.getMessage());
			// A failure during construction is reported to the owner with the same code as the
			// back key.
			dialogoAnotarResultadoSinMarcador.handler.sendEmptyMessage(52);
		}
	}

	/**
	 * Ao premer atrás avisa á actividad propietaria.
	 * 
	 * @see android.app.Dialog.onKeyDown(int, KeyEvent).
	 */
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.handler.sendEmptyMessage(52);
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
}
