/*
 * Background task that imports a .sce archive. It unzips selectedPath into the cache directory and
 * moves the contained .xml, or the .bin if there is no .xml, into the app directory. It then loads
 * the file as a SportsClubDatabase, deletes the moved file and writes the club out with
 * exportToDatabase. Every outcome dismisses the progress dialog, shows a toast and posts 70 to
 * messageHandler.
 */
package com.dranotec.sportsclublite.principal;

import android.os.Looper;

import app.club.SportsClubDatabase;

import com.dranotec.sportsclublite.R;

import global.FilePaths;
import global.GlobalFunctions;
import global.Unzipper;

final class ImportClubSceTask implements Runnable {
	final DialogoSeleccionBD dialog;

	ImportClubSceTask(DialogoSeleccionBD dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		try {
			Looper.prepare();
			Unzipper unzipper = new Unzipper(dialog.selectedPath);
			// This stays "Error" when unzipping or the move fails. Only a completed move replaces
			// it.
			String message = "Error";
			if (unzipper
					.unzip(FilePaths.getCacheDir())) {
				// This is the last path segment. For example, "/sdcard/club.sce" gives archiveName
				// "club.sce" and xmlName "club.xml".
				String archiveName = ((dialog.selectedPath.split("/"))[(dialog.selectedPath
						.split("/")).length - 1]);
				String xmlName = archiveName.replace(".sce", ".xml");
				String cachedFile = FilePaths.getCacheDir()
						+ "/"
						+ xmlName;
				String movedFile = FilePaths.getAppDir()
						+ "/"
						+ xmlName;
				// Without an .xml in the archive, fall back to the .bin file
				if (!GlobalFunctions.fileExists(cachedFile)) {
					cachedFile = FilePaths.getCacheDir()
							+ "/"
							+ xmlName
									.replace(
											".xml",
											".bin");
					movedFile = FilePaths.getAppDir()
							+ "/"
							+ xmlName
									.replace(
											".xml",
											".bin");
				}
				if (GlobalFunctions.moveFile(cachedFile, movedFile)) {
					// selectedPath now points at the moved file, which is parsed next and then
					// deleted.
					dialog.selectedPath = movedFile;
					SportsClubDatabase clubDatabase = new SportsClubDatabase(
							dialog.selectedPath,
							dialog);
					GlobalFunctions.deleteFile(dialog.selectedPath);
					// selectedClubName is cleared before the export, the same step
					// ImportClubXmlTask takes.
					dialog.selectedClubName = "";
					clubDatabase.exportToDatabase();
					message = dialog
							.getString(R.string.frase_clubimported)
							+ " "
							+ archiveName;
				}
			}
			dialog.progressDialog.dismiss();
			GlobalFunctions
					.showCustomToast(
							dialog,
							message,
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
