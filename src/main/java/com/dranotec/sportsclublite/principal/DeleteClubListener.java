package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

/**
 * Button handler that closes the dialog first, then posts message 72 to messageHandler, which
 * deletes the selected club.
 */
final class DeleteClubListener
    implements DialogInterface.OnClickListener
{
	
	final DialogoSeleccionBD dialog;
	
	DeleteClubListener(DialogoSeleccionBD dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
		dialogInterface.dismiss();
		dialog.messageHandler
					.sendEmptyMessage(72);
    }
}
