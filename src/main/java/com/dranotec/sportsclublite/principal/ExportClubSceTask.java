/*
 * Background task that exports the selected club to a .sce archive. It writes the club database as
 * XML at the backup path, gathers each player image that exists in the cache directory, zips them
 * together and deletes the temporary XML. On success or failure it dismisses the progress dialog,
 * stores a result text in lastImportedName (the export message or "Error") and posts message 70 to
 * messageHandler.
 */
package com.dranotec.sportsclublite.principal;

import android.os.Looper;

import app.club.SportsClubDatabase;

import com.dranotec.sportsclublite.R;

import global.DbQueries;
import global.FilePaths;
import global.GlobalFunctions;
import global.Zipper;

import java.util.ArrayList;

final class ExportClubSceTask
    implements Runnable
{
	
	final DialogoSeleccionBD dialog;
	
	ExportClubSceTask(DialogoSeleccionBD dialog)
    {
        this.dialog = dialog;
    }

    public final void run()
    {
		String xmlPath = null;
		try
        {
			// Looper.prepare gives this worker thread a message queue. A second call on the same
			// thread throws, so each run needs a fresh thread.
			Looper.prepare();
			// For example, a selectedClubName of club.db becomes club before the backup path is
			// built.
			xmlPath = FilePaths.getXmlBackupPath(dialog.selectedClubName.replace(".db", ""));
			SportsClubDatabase clubDatabase = new SportsClubDatabase(dialog.selectedFileName, dialog);
			GlobalFunctions.writeTextFile(xmlPath, clubDatabase.toXml());
			ArrayList archiveFiles = new ArrayList();
			archiveFiles.add(xmlPath);
			String imagePaths[] = DbQueries.queryStringArray(dialog, dialog.selectedFileName, "select distinct rutaImagen from personas where rutaImagen>''");
			// Add the players' cached images to the archive
			for(int i = 0; i < imagePaths.length; i++)
            {
				String imagePath = imagePaths[i];
				// The file name is the last slash-separated segment. For example, photos/p1.jpg
				// gives p1.jpg, which is then looked up in the cache directory.
				String imageName = (imagePath.split("/"))[(imagePath.split("/")).length - 1];
				String cachedImage = FilePaths.getCacheDir()+ "/" + imageName;
				if(GlobalFunctions.fileExists(cachedImage))
					archiveFiles.add(cachedImage);
            }
			// selectedClubName now holds the archive path: the XML path with .xml replaced by
			// .sce.
			dialog.selectedClubName = xmlPath.replace(".xml", ".sce");
			Zipper zipper = new Zipper(archiveFiles, dialog.selectedClubName);
			boolean zipped = zipper.zip();
			// The temporary XML is deleted whether or not zipping succeeded, and after a failure too.
			if(GlobalFunctions.fileExists(xmlPath))
				GlobalFunctions.deleteFile(xmlPath);
			dialog.progressDialog.dismiss();
			if(zipped)
				dialog.lastImportedName = dialog.getString(R.string.frase_youhaveexported)+" \"" + dialog.selectedClubName + "\"";
			else
				dialog.lastImportedName = "Error";
			dialog.messageHandler.sendEmptyMessage(70);
        }
        catch(Exception exception)
        {
			// xmlPath stays null if the failure happens before the path is built.
			GlobalFunctions.logError(dialog, "HebraExportar.sce", exception.getMessage());
			if(GlobalFunctions.fileExists(xmlPath))
				GlobalFunctions.deleteFile(xmlPath);
			dialog.progressDialog.dismiss();
			dialog.lastImportedName = "Error";
			dialog.messageHandler.sendEmptyMessage(70);
        }
    }
}
