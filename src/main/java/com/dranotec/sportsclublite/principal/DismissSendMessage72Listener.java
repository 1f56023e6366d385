package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

/**
 * Button handler that closes the dialog first, then posts message 72 to messageHandler.
 */
final class DismissSendMessage72Listener
    implements DialogInterface.OnClickListener
{
	
	final DialogoSeleccionBD dialog;
	
	DismissSendMessage72Listener(DialogoSeleccionBD dialogoseleccionbd)
    {
        dialog = dialogoseleccionbd;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
		dialoginterface.dismiss();
		dialog.messageHandler
					.sendEmptyMessage(72);
    }
}
