package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog. The stored dialog reference is unused.
 */
final class CloseDialogListener
    implements DialogInterface.OnClickListener
{
	
	final DialogoSeleccionBD dialog;
	
	CloseDialogListener(DialogoSeleccionBD dialogoseleccionbd)
    {
        dialog = dialogoseleccionbd;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
		dialoginterface.dismiss();
    }
}
