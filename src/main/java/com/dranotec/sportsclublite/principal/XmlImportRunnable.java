package com.dranotec.sportsclublite.principal;

import android.content.res.Resources;
import android.os.Looper;

import com.dranotec.sportsclublite.R;

import app.club.SportsClubDatabase;
import global.DbQueries;
import global.FilePaths;
import global.GlobalFunctions;

import java.io.InputStream;

/**
 * Copies raw resource pendingRawResId to the temp XML path, imports it, deletes the temp file,
 * then sends 71.
 */
final class XmlImportRunnable implements Runnable 
{
    final DatabaseSelectHandler handler;

    XmlImportRunnable(DatabaseSelectHandler manejador) {
            
            handler = manejador;
    }
    
    @Override
    public final void run() {
		
        try
        {
            // A worker thread has no Looper by default. One is prepared so Looper-bound objects
            // can be created here.
            Looper.prepare();
            Resources res = handler.dialog.getResources();
			InputStream ins;

			// Se guarda el archivo XML en un directorio temporal
			ins = res.openRawResource(handler.dialog.pendingRawResId);
			GlobalFunctions.copyStreamToFile(ins, FilePaths.getTempXmlPath());
			
			// Se usa la clase SportsClubDatabase para importar el XML a la BD
			SportsClubDatabase importar = new SportsClubDatabase(FilePaths.getTempXmlPath(), handler.dialog);
			
			// Se recoge como valor de retorno el nombre de la BD
			handler.dialog.selectedFileName=importar.exportToDatabase();
			handler.dialog.selectedClubName=DbQueries.queryStringArray(handler.dialog, handler.dialog.selectedFileName, "select nombreBD from control")[0];

			// Reached only after a successful import. After a failure the catch below dismisses the
			// progress dialog, deletes the temporary file and sends 70 with the text "Error".
			handler.dialog.progressDialog.dismiss();
			GlobalFunctions.showCustomToast(handler.dialog,handler.dialog.getString(R.string.frase_clubimported)+" "+handler.dialog.selectedClubName,R.drawable.icon2);
			
			// Se borra el archivo temporal
			GlobalFunctions.deleteFile(FilePaths.getTempXmlPath());

			// Message 71 opens player selection for the imported database.
			handler.dialog.messageHandler.sendEmptyMessage(71);
        }

        catch(Exception e)
        {
        	GlobalFunctions.logError(handler.dialog, "HebraImportarXML", e.getMessage());
        	handler.dialog.progressDialog.dismiss();
        	GlobalFunctions.deleteFile(FilePaths.getTempXmlPath());
        	handler.dialog.lastImportedName = "Error";
        	handler.dialog.messageHandler.sendEmptyMessage(70);
        }
    }
}
