package com.dranotec.sportsclublite.principal;

import android.view.View;

final class HelpAcceptClickListener implements View.OnClickListener
{
	final GenericCancelableDialog dialog;
	final AyudaGenericaCancelable activity;
	HelpAcceptClickListener(GenericCancelableDialog dialog,AyudaGenericaCancelable activity)
	{
		this.dialog=dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The click posts 31 to the handler reached through dialog.owner and finishes nothing
		// itself.
		dialog.owner.handler.sendEmptyMessage(31);
	}
}
