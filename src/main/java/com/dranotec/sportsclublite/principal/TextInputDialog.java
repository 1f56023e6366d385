package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * The constructor shows the dialog itself. errorHint and allowEmpty are kept as fields for the
 * listeners.
 */
public final class TextInputDialog extends Dialog {
    
    final DialogoEntradaTexto owner;
    EditText textField;
    String errorHint;
    boolean allowEmpty;
    private Button acceptButton;
    private Button cancelButton;

    public TextInputDialog(DialogoEntradaTexto owner, Context context, String title, String errorHint, boolean allowEmpty, String initialValue) {
        super(context);
        this.owner = owner;
        this.errorHint = errorHint;
        this.allowEmpty = allowEmpty;
		try {
			// Creando un nuevo cuadro de diálogo
			// Especificando el diseño del cuadro de diálogo
			setContentView(R.layout.dialogo_texto);
			setTitle(title);
			// Asignando valores a los controles del cuadro de diálogo
			// Campo de texto
			textField = (EditText) findViewById(R.id.editTextConcepto);
			// A null or empty initial value shows errorHint right away. Otherwise the text is
			// filled in before the watcher is attached, so it is not validated on open.
			if (initialValue == null || initialValue.equals("")) {
				textField.setError(this.errorHint);
			} else {
				textField.setText(initialValue);
			}
			textField.addTextChangedListener(new CampoNombreWatcher(this, owner));
			// Botón aceptar
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			acceptButton.setOnClickListener(new BotonAceptarListener(this, owner));
			// Botón cancelar
			cancelButton = (Button) findViewById(R.id.BotonCancelar);
			cancelButton.setOnClickListener(new BotonCancelarListener(this, owner));
			// Mostrando el cuadro de diálogo
			show();
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "Constructor", ex.getMessage());
		}
    }

    /**
     * Obtener el texto ingresado por el usuario
     * @return Cadena con la información digitada
     */
    public final String getText() {
    	// Returned untrimmed, spaces included.
    	return textField.getText().toString();
    }

    /**
     * Eventos de teclado
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
       // Back posts message 32 so it ends as a cancel, then still falls through to the default key
       // handling.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    		owner.handler.sendEmptyMessage(32);
       }
       return super.onKeyDown(keyCode, event);
    }
}
