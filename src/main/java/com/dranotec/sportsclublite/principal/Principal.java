package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Actividad de presentación. Muestra la versión de la aplicación y avisa si
 * no se encuentra una SD disponible.
 */
public class Principal extends Activity {

	private final int menuExitId = 30;
	private final int menuOkId = 31;

	/**
	 * Manejador de mensajes.
	 */
	Handler handler = new PrincipalHandler(Principal.this);
	/**
	 * Botón COMENZAR.
	 */
	Button startButton;

	private int currentIndex = 0;
	private int retryDelay = 100;

	/**
	 * Inicia los elementos de la actividad.
	 */
	private void initViews() {
		try {
			setContentView(R.layout.principal);
			final TextView versionTextView = (TextView) findViewById(R.id.versionApp1);
			versionTextView.setText(getPackageManager()
					.getPackageInfo(getPackageName(), 0).versionName);
			startButton = (Button) findViewById(R.id.botonComenzar);
			// Se non hai unha SD dispoñible, mostra un aviso.
			if (GlobalFunctions.getExternalStorageStatus() != 1) {
				final String warningTitle = this.getString(R.string.warning_sdheader);
				final String warningMessage = this.getString(R.string.warning_sdmessage);
				new AlertDialog.Builder(Principal.this)
						.setTitle(warningTitle)
						.setMessage(warningMessage)
						.setPositiveButton("Aceptar",
								new DialogoNoOpClickListener(Principal.this)).show();
			}
			startButton.setOnClickListener(new AbrirSeleccionBDClickListener(
					Principal.this));
		} catch (Exception e) {
			GlobalFunctions.logError(Principal.this, "OnCreate", e.getMessage());
		}
	}

	/**
	 * The activity closes whenever an activity it started returns, whatever the request or result
	 * code.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.zoom_out);
		} catch (Exception e) {
			GlobalFunctions.logError(Principal.this, "RetornoActividad",
					e.getMessage());
			finish();
		}
	}

	/**
	 * Método especial para manejo de los eventos de cambio de configuración de
	 * la aplicación.
	 * 
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			// The whole layout is inflated again, so the SD warning can appear again after a
			// rotation.
			initViews();
		} catch (Exception e) {
			GlobalFunctions.logError(Principal.this, "OnConfigurationChanged",
					e.getMessage());
		}
	}

	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		initViews();
	}
}
