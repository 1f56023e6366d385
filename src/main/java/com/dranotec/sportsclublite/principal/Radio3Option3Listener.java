/*
 * When the third option becomes checked, it shows explanation3 in the dialog footer and records
 * index 2 in the activity's selectedOption. Unchecking is ignored, because the newly checked
 * option's listener updates both.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.CompoundButton;

final class Radio3Option3Listener implements CompoundButton.OnCheckedChangeListener {
	final Radio3OptionsDialog dialog;
	final DialogoEntrada3RadioButton activity;

	Radio3Option3Listener(Radio3OptionsDialog dialog,
			DialogoEntrada3RadioButton activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			this.dialog.footerText.setText(dialog.activity.explanation3);
			dialog.activity.selectedOption = 2;

		}
	}
}
