package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

/**
 * Four-option version. Unlike the three-option dialog, it restores the activity's current
 * opcionEscogida instead of forcing index 0.
 */
public final class Radio4OptionsDialog extends Dialog {

	final DialogoEntrada4RadioButton activity;
	private RadioButton option1, option2, option3, option4;
	private TextView headerText;
	TextView footerText;

	private Button cancelButton, okButton;

	public Radio4OptionsDialog(final DialogoEntrada4RadioButton activity,
			final Context context) {
		super(context);
		this.activity = activity;

		try {
			this.setContentView(R.layout.dialogo_radiobutton_4opciones);
			this.setTitle(activity.getString(R.string.dialog_radio_header));
			// Header textview
			headerText = (TextView) findViewById(R.id.tvEncabezado);
			headerText.setText(activity.encabezadoDialogo);
			// Footer textview
			footerText = (TextView) findViewById(R.id.tvPie);
			footerText.setText(activity.explica1);
			// Rediobutton # 1
			option1 = (RadioButton) findViewById(R.id.radioOpcion1);
			option1.setText(activity.textoOpcion1);
			// Checked before any listener is attached, so this fires nothing and opcionEscogida is
			// left as it was.
			option1.setChecked(true);

			option1.setOnCheckedChangeListener(new Radio4Option1Listener(this,
					activity));
			// Radiobutton #2
			option2 = (RadioButton) findViewById(R.id.radioOpcion2);
			option2.setText(activity.textoOpcion2);
			option2.setOnCheckedChangeListener(new Radio4Option2Listener(this,
					activity));

			// Radiobutton #3
			option3 = (RadioButton) findViewById(R.id.radioOpcion3);
			option3.setText(activity.textoOpcion3);
			option3.setOnCheckedChangeListener(new Radio4Option3Listener(this,
					activity));
			// Radiobutton #4
			option4 = (RadioButton) findViewById(R.id.radioOpcion4);
			option4.setText(activity.textoOpcion4);
			option4.setOnCheckedChangeListener(new Radio4Option4Listener(this,
					activity));
			okButton = (Button) findViewById(R.id.botonOK);
			okButton.setText("Aceptar");
			okButton.setOnClickListener(new Radio4OkListener(this, activity));
			cancelButton = (Button) findViewById(R.id.botonCancel);
			cancelButton.setText("Cancelar");
			cancelButton.setOnClickListener(new Radio4CancelListener(this,
					activity));
			// Runs after the listeners are attached, so checking options 2 to 4 fires their
			// listener, which updates the footer. Any other value shows option 1, which is already
			// checked, so no listener fires and option 1 is recorded by hand.
			switch (activity.opcionEscogida) {
			case 0:
				option1.setChecked(true);
				break;
			case 1:
				option2.setChecked(true);
				break;
			case 2:
				option3.setChecked(true);
				break;
			case 3:
				option4.setChecked(true);
				break;
			default:
				option1.setChecked(true);
				activity.opcionEscogida = 0;
				break;
			}

			this.show();

		} catch (final Exception ex) {
			GlobalFunctions.logError(activity, "Constructor", ex.getMessage());
		}

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends 32, which Radio4Handler treats as cancel, before default handling runs.
			this.activity.handler.sendEmptyMessage(32);
		}
		return super.onKeyDown(keyCode, event);
	}
}
