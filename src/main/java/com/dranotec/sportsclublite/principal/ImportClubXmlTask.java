/*
 * Background task that imports a club from the XML file at selectedPath. The file is parsed into a
 * SportsClubDatabase and written out with exportToDatabase only if it has levels and positions.
 * The progress dialog is dismissed before a success or not-valid toast, and message 70 is posted
 * in every case, exceptions included.
 */
package com.dranotec.sportsclublite.principal;

import android.os.Looper;

import app.club.SportsClubDatabase;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class ImportClubXmlTask implements Runnable {
	final DialogoSeleccionBD dialog;

	ImportClubXmlTask(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		try {
			Looper.prepare();
			SportsClubDatabase clubDatabase = new SportsClubDatabase(
					dialog.selectedPath,
					dialog);
			// A file that lacks levels or positions is rejected without an export, and the toast
			// names the path.
			if (clubDatabase.hasLevelsAndPositions()) {
				dialog.selectedClubName = "";
				clubDatabase.exportToDatabase();
				dialog.progressDialog.dismiss();
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.frase_clubimported)
										+ " "
										+ dialog.selectedPath,
								R.drawable.icon2);
			} else {
				dialog.progressDialog.dismiss();
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog.selectedPath
										+ " "
										+ dialog
												.getString(R.string.frase_novalid),
								R.drawable.icon2);
			}
			dialog.messageHandler
					.sendEmptyMessage(70);
		} catch (Exception exception) {
			GlobalFunctions.logError(dialog,
					"HebraImportar.xml",
					exception.getMessage());
			dialog.progressDialog.dismiss();
			GlobalFunctions
					.showCustomToast(
							dialog,
							dialog.selectedPath
									+ " "
									+ dialog
											.getString(R.string.frase_novalid),
							R.drawable.icon2);
			dialog.messageHandler
					.sendEmptyMessage(70);
		}
	}
}
