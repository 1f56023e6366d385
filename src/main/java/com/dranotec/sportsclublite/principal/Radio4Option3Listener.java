/*
 * When the third option becomes checked, it shows explica3 in the footer and stores index 2. It
 * also fires at setup when Radio4OptionsDialog restores a saved index of 2.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option3Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog dialog;
	final DialogoEntrada4RadioButton activity;

	Radio4Option3Listener(Radio4OptionsDialog dialog,
			DialogoEntrada4RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.dialog.footerText.setText(dialog.activity.explica3);
			dialog.activity.opcionEscogida = 2;

		}
	}
}
