package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option3Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog d;
	final DialogoEntrada4RadioButton ac;

	Radio4Option3Listener(Radio4OptionsDialog d,
			DialogoEntrada4RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.d.footerText.setText(d.activity.explica3);
			// The third button maps to index 2; the constructor's restore switch uses the same
			// mapping.
			d.activity.opcionEscogida = 2;

		}
	}
}
