/*
 * Carries out the MVP list screen's actions from message codes. Codes 33, 35, 37, 38, 39 and 41
 * only show the onlyLite toast. Code 36 opens help, 40 closes with RESULT_OK, 32 shares the
 * classification text by email, and 31 writes that text to a file on the SD card. All the data
 * comes from the screen's teamDatabase, and any exception is logged.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import java.util.Date;

import global.FilePaths;
import global.GlobalFunctions;

final class MvpHandler extends Handler {
    final DialogoListaMVP mvp;
	
	MvpHandler(DialogoListaMVP listaMvp) {
		mvp = listaMvp;
	}

    // Se encarga de gestionar los mensajes recibidos y
    // poder actualizar los elementos de la interfaz gráfica
    @Override
	public final void handleMessage(Message msg) {
		try {
	        switch (msg.what) {
	        // Each of these codes only shows the same toast with the onlyLite text.
	        case 33: GlobalFunctions.showCustomToast(mvp, mvp.getString(R.string.onlyLite), R.drawable.icon2); break;
	        case 35: GlobalFunctions.showCustomToast(mvp, mvp.getString(R.string.onlyLite), R.drawable.icon2); break;
	        // Mostrar ayuda
	        case 36: Intent ayudaIntent = new Intent(mvp, AyudaGenerica.class);
	        // The help screen gets the layout to show and its title as extras.
	        ayudaIntent.putExtra("LAYOUT", R.layout.ayuda_mvp);
	        ayudaIntent.putExtra("TITULO", mvp.getString(R.string.act_MvpList_label));
	        mvp.startActivityForResult(ayudaIntent, 36);
	        mvp.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	        break;
	        case 37: GlobalFunctions.showCustomToast(mvp, mvp.getString(R.string.onlyLite), R.drawable.icon2); break;
	        case 39: GlobalFunctions.showCustomToast(mvp, mvp.getString(R.string.onlyLite), R.drawable.icon2); break;
	        case 38: GlobalFunctions.showCustomToast(mvp, mvp.getString(R.string.onlyLite), R.drawable.icon2); break;
	        // Finalizar esta actividad y devolver el resultado a la principal
	        case 40: mvp.setResult(Activity.RESULT_OK,new Intent());
	        mvp.finish();
	        mvp.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
	        break;
	        case 41: GlobalFunctions.showCustomToast(mvp, mvp.getString(R.string.onlyLite), R.drawable.icon2); break;
	        case 32: // Enviar por email
	            Intent enviarIntent = new Intent(Intent.ACTION_SEND);
	            enviarIntent.setType("text/plain");
	            // The recipients are all member emails from teamDatabase; the subject joins the
	            // config title, the classification label and today's date in the screen's
	            // dateFormat, separated by " - ".
	            enviarIntent.putExtra(Intent.EXTRA_EMAIL, mvp.teamDatabase.getMemberEmails());
	            enviarIntent.putExtra(Intent.EXTRA_SUBJECT, mvp.teamDatabase.getConfigTitle() + " - " + mvp.getString(R.string.menu_ClasficicacionJugadores) + " - " + mvp.dateFormat.format(new Date()));
	            enviarIntent.putExtra(Intent.EXTRA_TEXT, mvp.teamDatabase.buildClassificationText());
	            mvp.startActivity(Intent.createChooser(enviarIntent, mvp.getString(R.string.menu_sharemenu_header) + "..."));
	            // The players are sorted by team and score after the chooser is started.
	            mvp.teamDatabase.sortPlayersByTeamAndScore();
		        mvp.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        case 31: // Guardar como archivo de texto
	            // Nothing is written, and no toast is shown, when the SD card check fails.
	            if (GlobalFunctions.checkSdCardAvailable(mvp)) {
	            	// The path is derived from the config title; the toast then shows that path in
	            	// quotes.
	            	String outputFile = FilePaths.getPlayerRankingPath(mvp.teamDatabase.getConfigTitle());
	            	GlobalFunctions.writeTextFile(outputFile, mvp.teamDatabase.buildClassificationText());
	                GlobalFunctions.showCustomToast(mvp,mvp.getString(R.string.frase_datosguardados) + " \"" + outputFile + "\"", R.drawable.icon2);
	            }
	            break;
	        }
	    } catch (Exception e) {
	        GlobalFunctions.logError(mvp, "Handler", e.getMessage());
	    }
    }
}
