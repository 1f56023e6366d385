/*
 * Click handler that shows a list dialog of two sports, basketball at index 0 and soccer at index
 * 1. SportChoiceListener maps the chosen index to a template, and EmptyCancelListener handles
 * backing out.
 */
package com.dranotec.sportsclublite.principal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dranotec.sportsclublite.R;

final class ShowSportDialogListener implements android.view.View.OnClickListener {
	final DialogoSeleccionBD dialog;

	ShowSportDialogListener(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// The array order fixes the index SportChoiceListener receives, so reordering these
		// entries swaps the templates.
		String sports[] = {
				dialog.getString(R.string.menu_Basketball),
				dialog.getString(R.string.menu_Soccer)
		};
		ArrayAdapter sportAdapter = new ArrayAdapter(
				dialog,
				android.R.layout.select_dialog_item,
				sports);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				dialog);
		builder
				.setTitle(dialog
						.getString(R.string.menu_selectSport));
		builder.setAdapter(sportAdapter,
				new SportChoiceListener(this));
		builder
				.setOnCancelListener(new EmptyCancelListener(this));
		builder.create().show();
	}
}
