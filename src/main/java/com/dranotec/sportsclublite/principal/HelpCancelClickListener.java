package com.dranotec.sportsclublite.principal;

import android.view.View;

final class HelpCancelClickListener implements
		View.OnClickListener {
	final AyudaGenericaCancelable activity;
	final GenericCancelableDialog dialog;

	HelpCancelClickListener(GenericCancelableDialog dialog,
			AyudaGenericaCancelable activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	/**
	 * Posts message 32 to the owning activity's handler. The activity reference is not used here.
	 */
	public final void onClick(View view) {
		dialog.owner.handler.sendEmptyMessage(32);
	}
}
