/*
 * Carries out the actions of a database selection screen, chosen by Message.what. Codes 1, 71, 74,
 * 75, 77 and 78 each open another screen with startActivityForResult, using the same number as the
 * request code. Code 70 refreshes the screen, 72 deletes the selected database and 73 closes the
 * screen with RESULT_OK. Code 3 checks storage and starts XmlImportRunnable on a new thread; that
 * runnable reports back by sending 71 on success or 70 on failure to dialog.messageHandler. The
 * dialog's selectedFileName, selectedClubName, lastImportedName and progressDialog fields are
 * shared with that runnable. An exception in any case is logged, and the message is dropped.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.FilePaths;
import global.GlobalFunctions;

final class DatabaseSelectHandler extends Handler 
{

	final DialogoSeleccionBD dialog;
	
	DatabaseSelectHandler(DialogoSeleccionBD dialog)
	{
		this.dialog = dialog;
	}
	
   @Override
   public final void handleMessage(Message mensaje) 
   {
	   try
	   {

       switch(mensaje.what) 
       { 

       case 70: 

    	   // The failed import path sets lastImportedName to "Error", so the toast shows that
    	   // text. Clearing the field afterwards keeps a later 70 from showing the same toast
    	   // again.
    	   if (!dialog.lastImportedName.equals(""))
    		   GlobalFunctions.showCustomToast(dialog, dialog.lastImportedName, R.drawable.icon2);
    	   dialog.setupViews();
    	   dialog.lastImportedName="";
		   break; 

       case 71: 
           
           Intent seleccionJugadores = new Intent(dialog, DialogoSeleccionJugadores.class);
           seleccionJugadores.putExtra("BD",dialog.selectedFileName);
           seleccionJugadores.putExtra("NUEVA", false);
           dialog.startActivityForResult(seleccionJugadores, 71);
           dialog.overridePendingTransition(R.anim.entrada_por_derecha, R.anim.salida_por_izquierda);
		   break;

       case 72: 
        	   
        	   // Deletes the private database file named by selectedFileName, then rebuilds the
        	   // views so the list no longer shows it.
        	   dialog.deleteDatabase(dialog.selectedFileName);
        	   GlobalFunctions.showCustomToast(dialog, dialog.getString(R.string.frase_youhaveremoved)+" \""+dialog.selectedClubName+"\"", R.drawable.icon2);
        	   dialog.setupViews();
        	   break;  

       case 73: 
           dialog.setResult(Activity.RESULT_OK,new Intent());
           dialog.finish();
		   break;
		   
       case 74: 

			// Asks for a new name, prefilled with the current club name; empty input is refused
			// with the frase_noemptydb1 message.
			Intent nuevoNombre = new Intent(dialog,DialogoEntradaTexto.class);
			nuevoNombre.putExtra("titulo",dialog.getString(R.string.frase_newname)+":");
			nuevoNombre.putExtra("mensajeVacio",dialog.getString(R.string.frase_noemptydb1));
			nuevoNombre.putExtra("permitirVacio",false);
			nuevoNombre.putExtra("defecto", dialog.selectedClubName);
			dialog.startActivityForResult(nuevoNombre, 74);        	   
        	   break;

       case 75: 
           
           Intent nombreNuevaBD = new Intent(dialog, DialogoEntradaTexto.class);
           nombreNuevaBD.putExtra("titulo",dialog.getString(R.string.frase_dbname)+":");
           nombreNuevaBD.putExtra("mensajeVacio",dialog.getString(R.string.frase_noemptydb2));
           nombreNuevaBD.putExtra("permitirVacio",false);
		   dialog.startActivityForResult(nombreNuevaBD, 75);
		   break;

       case 1: 

    	   Intent intent = new Intent(dialog,DialogoAbrirArchivo.class);
	       // Only files with these extensions are offered by the file picker.
	       String[] extAdmitidas = {".xml",".csv",".sce", ".db"};
	       intent.putExtra("ExtensionesAdmitidas", extAdmitidas);
	       GlobalFunctions.showCustomToast(dialog,dialog.getString(R.string.act_FileOpen_label),R.drawable.icon2);
		   dialog.startActivityForResult(intent, 1);
	
		   break; 

       case 3: 

    	   boolean operacionCorrecta = true;
    	   
           int estadoSD;

           estadoSD = GlobalFunctions.getExternalStorageStatus();

           // The checks form an else-if chain, so only the first failing check shows its message.
           // Any status other than -1 and 0 goes on to the folder checks.
           if (estadoSD==-1)
           {
           	operacionCorrecta=false;
           	GlobalFunctions.showCustomToast(dialog,dialog.getString(R.string.frase_SdCardNo01),R.drawable.icon2);
           } 
           else if (estadoSD==0)
           {
           	operacionCorrecta=false;
           	GlobalFunctions.showCustomToast(dialog,dialog.getString(R.string.frase_SdCardNo02),R.drawable.icon2);
           }
           else if (!GlobalFunctions.fileExists(FilePaths.getAppDir()) && !GlobalFunctions.createFolder(FilePaths.getAppDir()))
           {
           	operacionCorrecta=false;
           	GlobalFunctions.showCustomToast(dialog,dialog.getString(R.string.frase_SdCardNo03),R.drawable.icon2);
           }
           else if (!GlobalFunctions.fileExists(FilePaths.getTempDir()) && !GlobalFunctions.createFolder(FilePaths.getTempDir()))
           {
           	operacionCorrecta=false;
           	GlobalFunctions.showCustomToast(dialog,dialog.getString(R.string.frase_SdCardNo03),R.drawable.icon2);
           } 

           if (operacionCorrecta)
           {
	            // The progress dialog must be assigned before the thread starts, because the
	            // runnable dismisses dialog.progressDialog on both the success and the failure
	            // path.
	            dialog.progressDialog = ProgressDialog.show(dialog, dialog.getString(R.string.wait_header1),dialog.getString(R.string.wait_messageCreating01), true,false);
	
	            // Hebra para copiar el archivo a la memoria
	    		Thread hebraImportar = new Thread(new XmlImportRunnable(this));
	    		hebraImportar.start();
           }
		   break; 
		   
       case 78:

			Intent anotadores = new Intent(dialog,DialogoEntradaAnotadores.class);
			anotadores.putExtra("BD",dialog.selectedFileName);
			// The team indexes and names are fixed values here, not taken from the selected
			// database.
			anotadores.putExtra("T1",0);
			anotadores.putExtra("T2",1);
			anotadores.putExtra("E1","Real Madrid");
			anotadores.putExtra("E2","Barcelona");
			dialog.startActivityForResult(anotadores, 78);      	   
    	   break;
    	   
       case 77: 
    	   
    	   Intent seleccionNueva = new Intent(dialog, DialogoSeleccionJugadores.class);
    	   seleccionNueva.putExtra("BD",dialog.selectedFileName);
        	seleccionNueva.putExtra("NUEVA",true);
    	   dialog.startActivityForResult(seleccionNueva, 77);
    	   dialog.overridePendingTransition(R.anim.entrada_por_derecha, R.anim.salida_por_izquierda);
    	   break;
      }
	   }
  	  catch(Exception e)
  	  {
  		  GlobalFunctions.logError(dialog, "Handler", e.getMessage());
  	  }
  }
}
