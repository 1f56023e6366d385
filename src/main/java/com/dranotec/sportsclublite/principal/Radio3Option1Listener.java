package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio3Option1Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio3OptionsDialog d;
	final DialogoEntrada3RadioButton ac;

	Radio3Option1Listener(Radio3OptionsDialog d,
			DialogoEntrada3RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// Only the button that became checked acts; the callback for the one losing its check is
		// ignored.
		if (isChecked) {
			this.d.footerText.setText(d.activity.explanation1);
			d.activity.selectedOption = 0;

		}

	}
}
