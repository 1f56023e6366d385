package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio3Option3Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio3OptionsDialog d;
	final DialogoEntrada3RadioButton ac;

	Radio3Option3Listener(Radio3OptionsDialog d,
			DialogoEntrada3RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.d.footerText.setText(d.activity.explanation3);
			// The third button records zero-based index 2; unchecking writes nothing.
			d.activity.selectedOption = 2;

		}
	}
}
