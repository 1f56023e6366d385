/*
 * Undoes a stored match result on message 34 and closes the results screen on 86. For the row at
 * contextInfo.position it lowers each player's win, draw or loss counter and score in personas. It
 * deletes the rows in resultados with that date and lowers the two teams' counters in control.
 * Then it commits, closes the database and reloads the list through dialog.loadResults.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class ResultDeleteHandler extends Handler 
{ 
	final DialogoListaResultados dialog;
	
	ResultDeleteHandler(DialogoListaResultados resultsList)
	{
		dialog = resultsList;
	}
	
    @Override
    public final void handleMessage(Message msg) 
    { 
    	// Declared outside try so finally can end an open transaction and close the database on
    	// any failure.
    	SQLiteDatabase db = null;
    	
    	try
    	{
           switch(msg.what) 
           { 
	           case 86: 
	               dialog.setResult(Activity.RESULT_OK,new Intent());
	               dialog.finish();
	               dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
	               break;
	           case 34: 
	        	   db = dialog.openOrCreateDatabase(dialog.dbName, Context.MODE_PRIVATE, null);
	        	   // One transaction: the counters and the row change together or not at all.
	        	   db.beginTransaction();

	        	   String jugadoresLocal = dialog.homePlayerCodes.get(dialog.contextInfo.position);
	        	   // Drops the first and last characters before splitting; a value like [12;;15]
	        	   // becomes 12;;15 and then splits into 12 and 15.
	        	   jugadoresLocal = jugadoresLocal.substring(1, jugadoresLocal.length()-1);
	        	   String jugadoresVisitante = dialog.awayPlayerCodes.get(dialog.contextInfo.position);
	        	   jugadoresVisitante = jugadoresVisitante.substring(1, jugadoresVisitante.length()-1);
	   			   
	        	   String autoresLocal;
	        	   String autoresVisitante;
   				
	        	   autoresLocal = dialog.homePlayerScores.get(dialog.contextInfo.position);
	        	   // A null or empty scorer string becomes null, so the update loops leave tanteo
	        	   // untouched for that side.
	        	   if (autoresLocal!=null && !autoresLocal.equals(""))
	        		   autoresLocal = autoresLocal.substring(1, autoresLocal.length()-1);
	        	   else
	        		   autoresLocal=null;
	
	        	   autoresVisitante = dialog.awayPlayerScores.get(dialog.contextInfo.position);
	        	   if (autoresVisitante!=null && !autoresVisitante.equals(""))
	        		   autoresVisitante = autoresVisitante.substring(1, autoresVisitante.length()-1);
	        	   else
	        		   autoresVisitante=null;
	        	   
	        	   String[] jugadoresLocalArray = jugadoresLocal.split(";;");
	        	   String[] jugadoresVisitanteArray = jugadoresVisitante.split(";;");
	        	   String[] autoresLocalArray = null;
	        	   String[] autoresVisitanteArray = null;
	        	   if (autoresLocal!=null)
	        		   autoresLocalArray = autoresLocal.split(";;");
	        	   if (autoresVisitante!=null)
	        		   autoresVisitanteArray = autoresVisitante.split(";;");
	        	   
	        	   // 1, 0 and -1 pick which counter is lowered: 1 counts as a home win, 0 as a
	        	   // draw and -1 as a home loss.
	        	   int tipo = dialog.matchTypes.get(dialog.contextInfo.position);
	        	   
	        	   String sql="";
	        	   
	        	   for (int a=0;a<jugadoresLocalArray.length;a++)
	        	   {
	        		   String restaTanteo; 
	        		   // autoresLocalArray is indexed with a, so it needs at least as many entries as
	        		   // jugadoresLocalArray.
	        		   if (autoresLocalArray==null)
	        			   restaTanteo="";
	        		   else
	        			   restaTanteo=", tanteo=tanteo-"+ autoresLocalArray[a];
	     
	        		   if (tipo==1)
	        		   {
	        			   sql = "update personas set partidosGanados=partidosGanados-1" + restaTanteo + " where codigo="+jugadoresLocalArray[a];
	        		   }
	   				   else if (tipo==0)
	   				   {
	   					   sql = "update personas set partidosEmpatados=partidosEmpatados-1" + restaTanteo + " where codigo="+jugadoresLocalArray[a];
	   				   }
	   				   else if (tipo==-1)
	   				   {
	   					   sql = "update personas set partidosPerdidos=partidosPerdidos-1" + restaTanteo + " where codigo="+jugadoresLocalArray[a];
	   				   }
	   				   db.execSQL(sql);
	   			   }
   			   
	        	   // Mirrors the home loop with partidosGanados and partidosPerdidos swapped.
	        	   // autoresVisitanteArray must be at least as long as jugadoresVisitanteArray.
	        	   for (int b=0;b<jugadoresVisitanteArray.length;b++)
	        	   {
   					   String restaTanteo; 
   					   if (autoresVisitanteArray==null)
   						   restaTanteo="";
   					   else
   						   restaTanteo=", tanteo=tanteo-"+ autoresVisitanteArray[b];
	        		   if (tipo==1)
	        		   {
	        			   sql = "update personas set partidosPerdidos=partidosPerdidos-1" + restaTanteo + " where codigo="+jugadoresVisitanteArray[b];
	        		   }
	        		   else if (tipo==0)
	        		   {
	        			   sql = "update personas set partidosEmpatados=partidosEmpatados-1" + restaTanteo + " where codigo="+jugadoresVisitanteArray[b];
	        		   }
	        		   else if (tipo==-1)
	        		   {
	        			   sql = "update personas set partidosGanados=partidosGanados-1" + restaTanteo + " where codigo="+jugadoresVisitanteArray[b];
	        		   }
	        		   db.execSQL(sql);
   			   }

	               // Borrrar tambien de la tabla resultados
   				String sql2 = "delete from resultados where fecha=?";
   				// The date is bound as a parameter, and every resultados row with that exact fecha
   				// is removed.
   				db.execSQL(sql2, new Object[]{dialog.rawDates.get(dialog.contextInfo.position)});
   			   
	               // Modificar tambien la tabla control
   			   int equipo1 = dialog.homeTeamIds.get(dialog.contextInfo.position);
   			   // Team ids start at 0 while the control column names start at 1. With tipo 1, home
   			   // id 0 and away id 1, the two statements lower victoriasEquipo1 and
   			   // derrotasEquipo2.
   			   equipo1=equipo1+1;
   			   int equipo2 = dialog.awayTeamIds.get(dialog.contextInfo.position);
   			   equipo2=equipo2+1;
   			   
   			   if (tipo==1)
   			   {
   			        // These updates have no where clause, so they change every row of control.
   			        sql = "update control set victoriasEquipo" + equipo1 + "=victoriasEquipo" + equipo1 + "-1";
   			        sql2 = "update control set derrotasEquipo" + equipo2 +"=derrotasEquipo" + equipo2 +"-1";
   			   }
   			   else if (tipo==0)
   			   {
   			        sql = "update control set empatesEquipo" + equipo1 + "=empatesEquipo" + equipo1 + "-1";
   			        sql2 = "update control set empatesEquipo" + equipo2 +"=empatesEquipo" + equipo2 +"-1";
   			   }
   			   else if (tipo==-1)
   			   {
   			        sql = "update control set derrotasEquipo" + equipo1 + "=derrotasEquipo" + equipo1 +"-1";
   			        sql2 = "update control set victoriasEquipo" + equipo2 +"=victoriasEquipo" + equipo2 +"-1";
   			   }
   			   else
   			   {
   			        sql = "";
   			        sql2 = "";
   			   }
   			   
   			   db.execSQL(sql);
   			   db.execSQL(sql2);
   			   // Marking success before endTransaction commits. After this, inTransaction is
   			   // false, so finally only closes again.
   			   db.setTransactionSuccessful();
   			   db.endTransaction();
   				
   			   db.close();
   			   // Reloads the list so the deleted result disappears.
   			   dialog.loadResults();
               break; 
          }
    	}
       
    	catch(Exception e)
    	{
    		GlobalFunctions.logError(dialog, "Handler", e.getMessage());
    	}
    	
    	finally
    	{
    		// A failure before the commit leaves the transaction open: ending it undoes every
    		// statement run so far.
    		if (db!=null)
    		{
    			// After a successful commit and close, isOpen is false, so only a failure path
    			// reaches endTransaction here.
    			if (db.isOpen() && db.inTransaction())
    				db.endTransaction();
				db.close();
    		}
    	}
    } 
}
