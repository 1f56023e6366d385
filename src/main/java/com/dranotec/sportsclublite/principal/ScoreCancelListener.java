package com.dranotec.sportsclublite.principal;

import android.view.View;

// Listener asociado al boton cancelar
final class ScoreCancelListener implements View.OnClickListener
{
	final AnotarResultadoDialog holder;
	final DialogoAnotarResultado dialog;
	
	ScoreCancelListener(AnotarResultadoDialog holder,
						DialogoAnotarResultado dialog)
	{
		this.holder = holder;
		this.dialog = dialog;
	}

	/**
	 * Cancel only posts 52. Closing and returning the result are left to the handler.
	 */
	public final void onClick(View src)
	{
		holder.resultado.handler.sendEmptyMessage(52);
	}
}
