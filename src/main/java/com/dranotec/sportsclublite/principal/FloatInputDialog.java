package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.Formats;
import global.GlobalFunctions;

/**
 * The constructor shows the dialog itself, so creating one is enough to display it. A failure
 * during setup is only logged.
 */
public final class FloatInputDialog extends Dialog {
    
    final DialogoEntradaFlotante owner;
    private TextView headerLabel;
    EditText numberField;
    private Button plusButton;
    private Button minusButton;
    private Button acceptButton;
    private Button cancelButton;

    public FloatInputDialog(DialogoEntradaFlotante owner, Context context) {
        super(context);
        this.owner = owner;
		try {
			// Creando un nuevo cuadro de diálogo
			// Especificando el diseño del cuadro de diálogo
			setContentView(R.layout.dialogo_numerico_flotante);
			setTitle(owner.title);
			// Asignando valores a los controles del cuadro de diálogo
			// Encabezado
			headerLabel = (TextView) findViewById(R.id.etiquetaEncabezado);
			headerLabel.setText(owner.header);
			// Campo númerico
			numberField = (EditText) findViewById(R.id.EditNum);
			// Any comma from the formatter becomes a dot, because Float.parseFloat in the
			// listeners accepts only a dot as the decimal point.
			numberField.setText(Formats.decimalTwoFormat.format(owner.shownValue).replace(",", "."));
			// The watcher is attached after the initial text is set, so the starting value is not
			// validated.
			numberField.addTextChangedListener(new FloatInputTextWatcher(this, owner));
			// Botón incrementar
			plusButton = (Button) findViewById(R.id.BotonMas);
			plusButton.setOnClickListener(new FloatPlusClickListener(this, owner));
			// Botón decrementar
			minusButton = (Button) findViewById(R.id.BotonMenos);
			minusButton.setOnClickListener(new FloatMinusClickListener(this, owner));
			// Botón aceptar
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			acceptButton.setOnClickListener(new FloatAcceptClickListener(this, owner));
			// Botón cancelar
			cancelButton = (Button) findViewById(R.id.BotonCancelar);
			cancelButton.setOnClickListener(new FloatCancelClickListener(this, owner));
			// Mostrando el cuadro de diálogo
			show();
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "Constructor", ex.getMessage());
		}
    }

    /**
     * Obtener el valor ingresado por el usuario
     * @return Cadena con la información digitada
     */
    public final String getValue() {
    	// Trimmed text, possibly empty. Callers receive a String, not a number.
    	return numberField.getText().toString().trim();
    }

    /**
     * Eventos de teclado
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
       // Back posts message 32 so it ends the same way as Cancelar, then still falls through to
       // the default key handling.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    		owner.handler.sendEmptyMessage(32);
       }
       return super.onKeyDown(keyCode, event);
    }
}
