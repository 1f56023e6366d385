/*
 * When the first option becomes checked, it shows explanation1 in the dialog footer and records
 * index 0 in the activity's selectedOption. Unchecking is ignored, because the newly checked
 * option's listener updates both.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio3Option1Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio3OptionsDialog dialog;
	final DialogoEntrada3RadioButton activity;

	Radio3Option1Listener(Radio3OptionsDialog dialog,
			DialogoEntrada3RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.dialog.footerText.setText(dialog.activity.explanation1);
			dialog.activity.selectedOption = 0;

		}

	}
}
