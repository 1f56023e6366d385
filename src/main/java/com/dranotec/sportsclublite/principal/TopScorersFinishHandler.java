/*
 * Closes the top scorers screen with RESULT_OK and a zoom animation when message 31 arrives. Other
 * codes are ignored, and exceptions are logged.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class TopScorersFinishHandler extends Handler
{
	final DialogoListaMaximosAnotadores dialog;
    
	TopScorersFinishHandler(DialogoListaMaximosAnotadores topScorersList)
	{
		dialog = topScorersList;
	} 
	
    @Override
    public final void handleMessage(Message mensaje) 
    {
    	try
    	{
           switch(mensaje.what) 
           { 
	           // The result Intent is empty, so only the result code tells the caller anything.
	           case 31: 
	               dialog.setResult(Activity.RESULT_OK,new Intent());
            	   dialog.finish();
            	   dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
            	   break;
           }
    	}
    	catch(Exception e)
    	{
    		GlobalFunctions.logError(dialog, "Handler", e.getMessage());
    	}
    } 
}
