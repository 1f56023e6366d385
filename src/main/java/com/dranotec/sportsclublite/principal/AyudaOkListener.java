/*
 * OK button of TextDialog: a tap sends message 31 to the handler of the dialog's helpScreen.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class AyudaOkListener implements View.OnClickListener {
	final TextDialog dialog;
	final AyudaGenerica activity;

	AyudaOkListener(TextDialog dialog, AyudaGenerica activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onClick(final View v) {
		this.dialog.helpScreen.handler.sendEmptyMessage(31);
	}
}
