/*
 * ShowSportDialogListener attaches this as the cancel listener of its sport dialog, so backing out
 * posts no message and sets no pending template resource.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

final class EmptyCancelListener
    implements DialogInterface.OnCancelListener
{
	
	final ShowSportDialogListener owner;
	
	EmptyCancelListener(ShowSportDialogListener owner)
    {
        this.owner = owner;
    }

    public final void onCancel(DialogInterface dialogInterface)
    {
		// Cancelling the sport choice does nothing
    }
}
