/*
 * Builds the three-option choice dialog for DialogoEntrada3RadioButton. It fills the header,
 * footer and option texts from the activity and attaches one listener per option that updates the
 * footer and selectedOption. OK and cancel send message 31 or 32 to the activity's handler. The
 * constructor shows the dialog, and the back key also sends 32.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

public final class Radio3OptionsDialog extends Dialog {

	final DialogoEntrada3RadioButton activity;

	private Button cancelButton, okButton;

	private RadioButton option1, option2, option3;

	/**
	 * Package-private because the option listeners write the matching explanation into it.
	 */
	TextView footerText;

	private TextView headerText;

	public Radio3OptionsDialog(final DialogoEntrada3RadioButton activity,
			final Context context) {
		super(context);
		this.activity = activity;

		try {
			this.setContentView(R.layout.dialogo_radiobutton_3opciones);
			this.setTitle(activity.getString(R.string.dialog_radio_header));

			// Header textview
			headerText = (TextView) findViewById(R.id.tvEncabezado);
			headerText.setText(activity.header);
			// Footer textview
			footerText = (TextView) findViewById(R.id.tvPie);
			footerText.setText(activity.explanation1);
			// Rediobutton # 1
			option1 = (RadioButton) findViewById(R.id.radioOpcion1);
			option1.setText(activity.text1);
			// Checked before its listener is attached, so no callback fires. selectedOption and
			// the footer are set by hand to match option 1, and the dialog always opens on it.
			option1.setChecked(true);
			activity.selectedOption = 0;
			option1.setOnCheckedChangeListener(new Radio3Option1Listener(this,
					activity));
			// Radiobutton #2
			option2 = (RadioButton) findViewById(R.id.radioOpcion2);
			option2.setText(activity.text2);
			option2.setOnCheckedChangeListener(new Radio3Option2Listener(this,
					activity));

			// Radiobutton #3
			option3 = (RadioButton) findViewById(R.id.radioOpcion3);
			option3.setText(activity.text3);
			option3.setOnCheckedChangeListener(new Radio3Option3Listener(this,
					activity));
			okButton = (Button) findViewById(R.id.botonOK);
			// Button labels are set in code and replace whatever text the layout holds.
			okButton.setText("Aceptar");
			okButton.setOnClickListener(new Radio3OkListener(this, activity));
			cancelButton = (Button) findViewById(R.id.botonCancel);
			cancelButton.setText("Cancelar");
			cancelButton.setOnClickListener(new Radio3CancelListener(this,
					activity));
			this.show();

		} catch (final Exception ex) {
			// A failure in setup is logged under "Constructor", and the remaining steps, including
			// show(), are skipped.
			GlobalFunctions.logError(activity, "Constructor", ex.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.activity.handler.sendEmptyMessage(32);
		}
		return super.onKeyDown(keyCode, event);
	}
}
