package com.dranotec.sportsclublite.principal;

import android.view.View;

final class CancelableFinishListener implements View.OnClickListener
{
	final GenericCancelableDialog owner;
	final AyudaGenericaCancelable dialog;
	CancelableFinishListener(GenericCancelableDialog clase1,AyudaGenericaCancelable clase2)
	{
		owner=clase1;
		dialog = clase2;
	}

	@Override
	public final void onClick(View v)
	{
		// The click posts 31 to the handler reached through owner.owner and finishes nothing
		// itself.
		owner.owner.handler.sendEmptyMessage(31);
	}
}
