package com.dranotec.sportsclublite.principal;

import android.os.Looper;

import app.club.SportsClubDatabase;

import com.dranotec.sportsclublite.R;

import global.DbQueries;
import global.FilePaths;
import global.GlobalFunctions;
import global.Zipper;

import java.util.ArrayList;

/**
 * Writes the selected club as XML and zips it with cached player images into an .sce archive. The
 * result is reported through message 70.
 */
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
		String s = null;
		try
        {
			Looper.prepare();
			s = FilePaths.getXmlBackupPath(dialog.selectedClubName.replace(".db", ""));
			SportsClubDatabase sportsclubdatabase = new SportsClubDatabase(dialog.selectedFileName, dialog);
			GlobalFunctions.writeTextFile(s, sportsclubdatabase.toXml());
			ArrayList arraylist = new ArrayList();
			arraylist.add(s);
			// Each non-empty image path is listed once. Images absent from the cache directory are
			// left out of the archive.
			String as[] = DbQueries.queryStringArray(dialog, dialog.selectedFileName, "select distinct rutaImagen from personas where rutaImagen>''");
			// Add the players' cached images to the archive
			for(int i = 0; i < as.length; i++)
            {
				String s1 = as[i];
				String s2 = (s1.split("/"))[(s1.split("/")).length - 1];
				String s3 = FilePaths.getCacheDir()+ "/" + s2;
				if(GlobalFunctions.fileExists(s3))
					arraylist.add(s3);
            }
			// From here on, selectedClubName holds the archive path. For example, ".../club.xml"
			// becomes ".../club.sce".
			dialog.selectedClubName = s.replace(".xml", ".sce");
			Zipper zipper = new Zipper(arraylist, dialog.selectedClubName);
			boolean flag = zipper.zip();
			// The temporary XML is deleted whether or not zipping succeeded, and after a failure too.
			if(GlobalFunctions.fileExists(s))
				GlobalFunctions.deleteFile(s);
			dialog.progressDialog.dismiss();
			// lastImportedName receives the result text, or "Error" when zipping failed.
			if(flag)
				dialog.lastImportedName = dialog.getString(R.string.frase_youhaveexported)+" \"" + dialog.selectedClubName + "\"";
			else
				dialog.lastImportedName = "Error";
			dialog.messageHandler.sendEmptyMessage(70);
        }
        catch(Exception exception)
        {
			GlobalFunctions.logError(dialog, "HebraExportar.sce", exception.getMessage());
			if(GlobalFunctions.fileExists(s))
				GlobalFunctions.deleteFile(s);
			dialog.progressDialog.dismiss();
			dialog.lastImportedName = "Error";
			dialog.messageHandler.sendEmptyMessage(70);
        }
    }
}
