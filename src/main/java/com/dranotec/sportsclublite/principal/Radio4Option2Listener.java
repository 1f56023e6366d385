package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio4Option2Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio4OptionsDialog d;
	final DialogoEntrada4RadioButton ac;

	Radio4Option2Listener(Radio4OptionsDialog d,
			DialogoEntrada4RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.d.footerText.setText(d.activity.explica2);
			// The second button maps to index 1, which Radio4Handler returns as "VALOR" on accept.
			d.activity.opcionEscogida = 1;
		}
	}
}
