package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option1Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog d;
	final DialogoEntrada4RadioButton ac;

	Radio4Option1Listener(Radio4OptionsDialog d,
			DialogoEntrada4RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// Only the newly checked button acts: the footer shows its explanation and index 0 is
		// recorded.
		if (isChecked) {
			this.d.footerText.setText(d.activity.explica1);
			d.activity.opcionEscogida = 0;
		}

	}
}
