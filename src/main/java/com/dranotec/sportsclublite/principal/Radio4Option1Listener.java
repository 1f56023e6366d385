/*
 * When the first option becomes checked, it shows explica1 in the footer and stores index 0 in
 * opcionEscogida. Option 1 is checked at setup before this listener is attached, so it runs only
 * on later checks.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option1Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog dialog;
	final DialogoEntrada4RadioButton activity;

	Radio4Option1Listener(Radio4OptionsDialog dialog,
			DialogoEntrada4RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.dialog.footerText.setText(dialog.activity.explica1);
			dialog.activity.opcionEscogida = 0;
		}

	}
}
