package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AyudaOkListener implements View.OnClickListener {
	final TextDialog d;
	final AyudaGenerica ac;

	AyudaOkListener(TextDialog d, AyudaGenerica activity) {
		this.d = d;
		ac = activity;
	}

	public void onClick(final View v) {
		// Goes through the help screen's handler rather than closing the dialog directly.
		this.d.helpScreen.handler.sendEmptyMessage(31);
	}
}
