/*
 * Builds the amount-and-concept dialog for DialogoEntradaAnotacion: it loads the layout, sets the
 * labels from the activity, and wires the watchers and button listeners. Each listener holds this
 * dialog and reads its fields. Accept and cancel end by sending message 31 or 32 to the activity's
 * handler, which reads getAmount and getConcept. The constructor shows the dialog itself.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

public final class AnotacionDialog extends Dialog {

	final DialogoEntradaAnotacion activity;
	/**
	 * Package-private so that the listeners and watchers can read and write these fields directly.
	 */
	EditText amountField, conceptField;
	private Button minusButton, acceptButton, cancelButton, plusButton;

	private TextView amountLabel, conceptLabel;

	public AnotacionDialog(final DialogoEntradaAnotacion activity,
			final Context context) {
		super(context);
		this.activity = activity;

		// A failure anywhere in setup is logged under "Constructor", and the later steps,
		// including show(), are skipped.
		try {

			this.setContentView(R.layout.dialogo_numerico_anotacion);
			this.setTitle(this.activity.title);

			// Header textview
			this.amountLabel = (TextView) findViewById(R.id.etiquetaCantidad);
			this.amountLabel.setText(activity.numberHeader);
			this.conceptLabel = (TextView) findViewById(R.id.etiquetaContepto);
			this.conceptLabel.setText(activity.textHeader);

			// Edittext de numero
			this.amountField = (EditText) findViewById(R.id.EditNum);
			// The watcher skips text equal to activity.lastText. Code that calls setText
			// updates lastText first, so its own writes are not re-validated.
			this.amountField.addTextChangedListener(new AmountTextWatcher(this,
					activity));
			// Edittext de concepto
			this.conceptField = (EditText) findViewById(R.id.editTextConcepto);
			// Marks a blank concept as an error while the user types, when the activity requires
			// text.
			this.conceptField.addTextChangedListener(new ConceptTextWatcher(
					this, activity));

			// Botón más
			this.plusButton = (Button) findViewById(R.id.BotonMas);
			this.plusButton
					.setOnClickListener(new AmountPlusListener(this, activity));

			// Botón menos
			this.minusButton = (Button) findViewById(R.id.BotonMenos);
			this.minusButton
					.setOnClickListener(new AmountMinusListener(this, activity));

			this.acceptButton = (Button) findViewById(R.id.BotonAceptar);
			this.acceptButton
					.setOnClickListener(new AnotacionAcceptListener(this,
							activity));
			this.cancelButton = (Button) findViewById(R.id.BotonCancelar);
			this.cancelButton
					.setOnClickListener(new AnotacionCancelListener(this,
							activity));

			// Called from the constructor, so creating the dialog is enough to display it.
			this.show();

		} catch (final Exception ex) {
			GlobalFunctions.logError(activity, "Constructor", ex.getMessage());
		}

	}

	// Devuelve la cantidad escrita
	public String getAmount() {
		// Trimmed, so a field holding only spaces reads as empty.
		return this.amountField.getText().toString().trim();
	}

	// Devuelve el concepto puesto
	public String getConcept() {
		return this.conceptField.getText().toString().trim();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back sends 32, the same as the cancel button, and the key then still goes on to Dialog's
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.activity.handler.sendEmptyMessage(32);
		}
		return super.onKeyDown(keyCode, event);
	}
}
