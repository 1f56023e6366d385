package com.dranotec.sportsclublite.principal;

import android.view.View;

final class HelpCancelClickListener implements
		android.view.View.OnClickListener {
	final AyudaGenericaCancelable cancelable;
	final GenericCancelableDialog owner;

	HelpCancelClickListener(GenericCancelableDialog activityayudagenericacancelable,
			AyudaGenericaCancelable activityayudagenericacancelable1) {
		owner = activityayudagenericacancelable;
		cancelable = activityayudagenericacancelable1;
	}

	/**
	 * Posts message 32 to the owning activity's handler. The cancelable reference is not used here.
	 */
	public final void onClick(View view) {
		owner.owner.handler.sendEmptyMessage(32);
	}
}
