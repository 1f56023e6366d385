package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * The constructor shows the dialog itself. The contentView layout must hold BotonAceptar and
 * BotonCancelar, or setup throws and the error is only logged.
 */
public final class GenericCancelableDialog extends Dialog {
    
    final AyudaGenericaCancelable owner;
    private Button acceptButton;
    private Button cancelButton;

    public GenericCancelableDialog(AyudaGenericaCancelable owner, Context context, String title, int contentView) {
        super(context);
        this.owner = owner;
		try {
			// Creando un nuevo cuadro de diálogo
			// Especificando el diseño del cuadro de diálogo
			setContentView(contentView);
			setTitle(title);
			// Asignando valores a los controles del cuadro de diálogo
			// Botón aceptar
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			acceptButton.setOnClickListener(new HelpAcceptClickListener(this, owner));
			// Botón cancelar
			cancelButton = (Button) findViewById(R.id.BotonCancelar);
			cancelButton.setOnClickListener(new HelpCancelClickListener(this, owner));
			// Mostrando el cuadro de diálogo
			show();
		} catch (Exception ex) {
			GlobalFunctions.logError(owner, "Constructor", ex.getMessage());
		}
    }

    /**
     * Eventos de teclado
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back posts message 31 to the owner's handler, not the 32 used by the input dialogs.
    		owner.handler.sendEmptyMessage(31);
       }
       return super.onKeyDown(keyCode, event);
    }
}
