package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio3Option2Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio3OptionsDialog d;
	final DialogoEntrada3RadioButton ac;

	Radio3Option2Listener(Radio3OptionsDialog d,
			DialogoEntrada3RadioButton activity) {
		this.d = d;
		ac = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.d.footerText.setText(d.activity.explanation2);
			// The checked second button shows its own explanation and records zero-based index 1.
			d.activity.selectedOption = 1;

		}

	}
}
