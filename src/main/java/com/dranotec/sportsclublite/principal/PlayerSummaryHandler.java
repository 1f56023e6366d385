/*
 * Closes a player summary screen with RESULT_OK when it gets message 31, 32 or 33, using a zoom
 * animation or a left or right slide. Codes 32 and 33 put the previous or the next player's code
 * in the result under "CODIGO". Code 31 returns an empty Intent. Any other code is ignored, and
 * exceptions are logged.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class PlayerSummaryHandler extends Handler
{ 
	final DialogoResumenJugador dialog;
    
	PlayerSummaryHandler(DialogoResumenJugador dialog)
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
           case 31: 
               dialog.setResult(Activity.RESULT_OK,new Intent());
               dialog.finish();
               dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
               break;
           case 32: 
        	   Intent previousIntent = new Intent();
        	   previousIntent.putExtra("CODIGO", dialog.previousPlayerCode);
               dialog.setResult(Activity.RESULT_OK,previousIntent);
               dialog.finish();
               dialog.overridePendingTransition(R.anim.entrada_por_izquierda, R.anim.salida_por_derecha);
               break;
           case 33: 
        	   Intent nextIntent = new Intent();
        	   nextIntent.putExtra("CODIGO", dialog.nextPlayerCode);
               dialog.setResult(Activity.RESULT_OK,nextIntent);
               dialog.finish();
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
