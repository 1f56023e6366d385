/*
 * Turns a tap on the cancel button into code 52 on the activity's handler, which does the closing;
 * nothing is written here.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

// Listener asociado al boton cancelar
final class ScoreCancelListener implements View.OnClickListener
{
	final AnotarResultadoDialog dialog;
	final DialogoAnotarResultado activity;
	
	ScoreCancelListener(AnotarResultadoDialog dialog,
						DialogoAnotarResultado activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	public final void onClick(View src)
	{
		dialog.resultado.handler.sendEmptyMessage(52);
	}
}
