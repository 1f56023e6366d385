package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option4Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog d;
	final DialogoEntrada4RadioButton ac;

	Radio4Option4Listener(Radio4OptionsDialog d,
			DialogoEntrada4RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.d.footerText.setText(d.activity.explica4);
			// The fourth button maps to index 3, the highest value the constructor's restore
			// switch recognises.
			d.activity.opcionEscogida = 3;

		}
	}
}
