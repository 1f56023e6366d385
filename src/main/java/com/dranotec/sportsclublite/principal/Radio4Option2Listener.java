/*
 * When the second option becomes checked, it shows explica2 in the footer and stores index 1. It
 * also fires at setup when Radio4OptionsDialog restores a saved index of 1.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option2Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog dialog;
	final DialogoEntrada4RadioButton activity;

	Radio4Option2Listener(Radio4OptionsDialog dialog,
			DialogoEntrada4RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.dialog.footerText.setText(dialog.activity.explica2);
			dialog.activity.opcionEscogida = 1;
		}
	}
}
