package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Help dialog that fills the activity's checkBox field. AyudaGenericaCheckHandler reads that
 * field when closing.
 */
public final class AyudaTextoDialog extends Dialog {

    //region Fields
    final AyudaGenericaCheck ayuda;
    private Button botonAceptar;
    //endregion

    //region Constructor
    public AyudaTextoDialog(final AyudaGenericaCheck ayuda, Context context,
            final int layoutId, final String title, final String label) {
        super(context);
        this.ayuda = ayuda;
        try {
            setTitle(title);
            setContentView(layoutId);
            this.botonAceptar = (Button) findViewById(R.id.BotonAceptar);
            this.botonAceptar.setOnClickListener(new AyudaAceptarClickListener(this, ayuda));
            // Stored on the activity, where AyudaGenericaCheckHandler reads it for the OMITIR extra.
            ayuda.checkBox = (CheckBox) findViewById(R.id.CheckOmitir);
            ayuda.checkBox.setText(label);
            // The dialog shows itself from the constructor, so callers need not call show().
            this.show();
        } catch (Exception e) {
            GlobalFunctions.logError(ayuda, "ConstructorDialogoTexto", e.getMessage());
        }
    }
    //endregion

    @Override
    public final boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back also posts message 31, so it ends like the accept button and returns the checkbox
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ayuda.handler.sendEmptyMessage(31);
        }
        return super.onKeyDown(keyCode, event);
    }
}
