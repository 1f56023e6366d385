package com.dranotec.sportsclublite.principal;

import android.os.Looper;

import app.club.SportsClubDatabase;

import com.dranotec.sportsclublite.R;

import global.FilePaths;
import global.GlobalFunctions;
import global.Unzipper;

/**
 * Unpacks the .sce archive into the cache directory, moves the club file to the app directory,
 * then imports it.
 */
final class ImportClubSceTask implements Runnable {
	final DialogoSeleccionBD dialog;

	ImportClubSceTask(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		try {
			Looper.prepare();
			Unzipper unzipper = new Unzipper(dialog.selectedPath);
			// Stays "Error" unless unzipping, moving and importing all get through.
			String s = "Error";
			if (unzipper
					.unzip(FilePaths.getCacheDir())) {
				// This is the last path segment. For example, "/sdcard/club.sce" gives s1
				// "club.sce" and s2 "club.xml".
				String s1 = ((dialog.selectedPath.split("/"))[(dialog.selectedPath
						.split("/")).length - 1]);
				String s2 = s1.replace(".sce", ".xml");
				String s3 = FilePaths.getCacheDir()
						+ "/"
						+ s2;
				String s4 = FilePaths.getAppDir()
						+ "/"
						+ s2;
				// Without an .xml in the archive, fall back to the .bin file
				if (!GlobalFunctions.fileExists(s3)) {
					s3 = FilePaths.getCacheDir()
							+ "/"
							+ s2
									.replace(
											".xml",
											".bin");
					s4 = FilePaths.getAppDir()
							+ "/"
							+ s2
									.replace(
											".xml",
											".bin");
				}
				if (GlobalFunctions.moveFile(s3, s4)) {
					dialog.selectedPath = s4;
					SportsClubDatabase sportsclubdatabase = new SportsClubDatabase(
							dialog.selectedPath,
							dialog);
					// The moved file is deleted as soon as SportsClubDatabase has been built from
					// it.
					GlobalFunctions.deleteFile(dialog.selectedPath);
					dialog.selectedClubName = "";
					sportsclubdatabase.exportToDatabase();
					s = dialog
							.getString(R.string.frase_clubimported)
							+ " "
							+ s1;
				}
			}
			dialog.progressDialog.dismiss();
			GlobalFunctions
					.showCustomToast(
							dialog,
							s,
							R.drawable.icon2);
			dialog.messageHandler
					.sendEmptyMessage(70);
		} catch (Exception exception) {
			GlobalFunctions.logError(dialog,
					"HebraImportar.sce",
					exception.getMessage());
			dialog.progressDialog.dismiss();
			GlobalFunctions
					.showCustomToast(
							dialog,
							"Error",
							R.drawable.icon2);
			dialog.messageHandler
					.sendEmptyMessage(70);
		}
	}
}
