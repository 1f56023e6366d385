/*
 * Drives the player editor through integer messages posted to the dialog's messageHandler by
 * prompts, listeners and other cases; each case reads the dialog's widgets and fields, writes its
 * SQLite database or finishes the screen with a result. Updating runs 52 (row update), then 58
 * (ledger annotations and queued balance statements), then 61, 62 or 51 to close; creating runs 53
 * (insert) then 51, without 58. Cases 54 and 55 open an amount entry screen, and 56 and 57 add the
 * dialog's amount to the original totals and queue statements for 58. Cases 65 and 66 set a
 * direction flag, then save through 52.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;
import global.SchemaSql;

import java.util.Date;

final class PlayerEditHandler extends Handler
{
	/**
	 * The editor activity whose widgets, codes and flags the cases read and write; follow-up
	 * messages go back through its messageHandler.
	 */
	final DialogoEdicionJugadores dialog;

	PlayerEditHandler(DialogoEdicionJugadores dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Any exception is logged and swallowed, and the screen stays open. The finally block closes a
	 * database that case 52 or 53 opened.
	 */
	public final void handleMessage(Message message)
	{
		
		SQLiteDatabase db = null;
		try
		{
			switch(message.what)
			{					
			// Closes with RESULT_OK and CODIGO -1. ACTUALIZAR_CLASIFICACION carries updateRankings,
			// which cases 52 and 53 set before they lead here.
			case 51:
				Intent intent = new Intent();
				intent.putExtra("CODIGO", -1);
				intent.putExtra("ACTUALIZAR_CLASIFICACION", dialog.updateRankings); //Si se actualizan las clasificaciones
				dialog.setResult(Activity.RESULT_OK, intent);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
				break;
				
			case 52:
				// Spinner values come from the code lists at each selected index, and the money,
				// result and ranking values are concatenated from dialog state; only name,
				// description and email are bound parameters.
				String sql = "UPDATE personas SET "
						+"nombre=?, "
						+"descripcion=?, "
						+"email=?, "
						+"posicion="+dialog.positionCodes.get(dialog.positionSpinner.getSelectedItemPosition())+", "
						+"nivel="+dialog.levelCodes.get(dialog.levelSpinner.getSelectedItemPosition())+", ";
				// The five checkboxes map in order to atributoextra1 to atributoextra5 as 1 or 0;
				// e.g. only index 0 checked gives atributoextra1=1 and the others 0.
				for(int i = 0; i< 5; i++)
					sql += "atributoextra" + (i+1)+"="+(dialog.extraCheckBoxes[i].isChecked()?1:0)+", ";
				// Integer.parseInt throws on non-numeric counts, so both the update and case 58
				// are skipped.
				sql += "jugadorIncompatible" +"="+ dialog.incompatibleCodes.get(dialog.incompatibleSpinner.getSelectedItemPosition())+", "
								+"esMiembro="+(dialog.membershipCheckBox.isChecked()?1:0)+", "
								+"pagos="+dialog.savedPayments+", "
								+"deuda="+dialog.savedDebt+", "
								+"partidosGanados="+Integer.parseInt(dialog.wonField.getText().toString())+", "
								+"partidosEmpatados="+Integer.parseInt(dialog.drawnField.getText().toString())+", "
								+"partidosPerdidos="+Integer.parseInt(dialog.lostField.getText().toString())+", "
								+"ultimoResultado="+dialog.lastResult+", "
								+"clasificacionAnterior = "+dialog.previousRanking+", "
								+"clasificacionActual = "+dialog.currentRanking+", "
								+"tanteo = "+dialog.score
								+" WHERE codigo="+dialog.playerCode;
				// The texts are bound as they were typed, so quotes are stored unchanged.
				db = dialog.openOrCreateDatabase(dialog.databaseName, Context.MODE_PRIVATE, null);
				db.execSQL(sql, new Object[] {dialog.nameField.getText().toString().trim(),
						dialog.descriptionField.getText().toString().trim(), dialog.emailField.getText().toString().trim()});
				// Closed before executeSql, which receives the database name rather than this
				// handle.
				db.close();
				dialog.executeSql(dialog.databaseName, SchemaSql.lastUpdateSql());
				GlobalFunctions.showCustomToast(dialog, dialog.getString(R.string.frase_jugadorModificado), R.drawable.icon2);
				//Si seleccionó "Actualizar por número de partidos" y los datos se alteraron,
				//marcar que se actualicen las clasificaciones.
				dialog.updateRankings = dialog.hasGames && (dialog.hasStatsChanged(dialog.originalPlayer, dialog.formDirty));
				// 58 rather than 51, so ledger annotations and queued balances are written before
				// the screen closes.
				dialog.messageHandler.sendEmptyMessage(58);
				break;
				
			case 53:
				db = dialog.openOrCreateDatabase(dialog.databaseName, Context.MODE_PRIVATE, null);
				
				ContentValues values = new ContentValues();
				// codigo is given explicitly from playerCode rather than left to the database.
				values.put("codigo", dialog.playerCode);
				values.put("nombre", dialog.nameField.getText().toString().trim());
				values.put("descripcion", dialog.descriptionField.getText().toString().trim());
				values.put("email", dialog.emailField.getText().toString().trim());
				values.put("nivel", (Integer) dialog.levelCodes.get(dialog.levelSpinner.getSelectedItemPosition()));
				values.put("posicion", (Integer) dialog.positionCodes.get(dialog.positionSpinner.getSelectedItemPosition()));
				for(int i = 0; i< 5; i++)
					values.put("atributoextra" + (i+1), dialog.extraCheckBoxes[i].isChecked()?1:0);
				values.put("jugadorIncompatible", (Integer) dialog.incompatibleCodes.get(dialog.incompatibleSpinner.getSelectedItemPosition()));
				values.put("partidosGanados", Integer.parseInt(dialog.wonField.getText().toString()));
				values.put("partidosEmpatados", Integer.parseInt(dialog.drawnField.getText().toString()));
				values.put("partidosPerdidos", Integer.parseInt(dialog.lostField.getText().toString()));
				values.put("pagos", dialog.savedPayments);
				values.put("deuda", dialog.savedDebt);
				// New rows start with valoracion and tanteo 0, not selected, team -1, not deleted,
				// and an empty image path and last-match date.
				values.put("valoracion", 0);
				values.put("esMiembro", dialog.membershipCheckBox.isChecked()?1:0);				
				values.put("estaSeleccionado", false);
				values.put("equipo", -1);
				values.put("ultimoResultado", dialog.lastResult);
				values.put("clasificacionAnterior", dialog.previousRanking);
				values.put("clasificacionActual", dialog.currentRanking);
				values.put("rutaImagen", "");
				values.put("borrado", false);
				values.put("fechaUltimoPartido", "");
				values.put("tanteo", 0);				
				// SQLiteDatabase.insert returns -1 on failure instead of throwing, so the created
				// toast and 51 follow either way.
				db.insert("personas", null, values);
				dialog.executeSql(dialog.databaseName, SchemaSql.lastUpdateSql());
				db.close();
				
				GlobalFunctions.showCustomToast(dialog, dialog.getString(R.string.frase_jugadorCreado), R.drawable.icon2);
				//Si seleccionó "Actualizar por número de partidos" y los datos se alteraron,
				//marcar que se actualicen las clasificaciones.
				dialog.updateRankings = dialog.hasGames && (dialog.hasStatsChanged(dialog.originalPlayer, dialog.formDirty));
				// Goes straight to 51, so ledger entries and pendingBalances queued during this
				// session are not written for a new player.
				dialog.messageHandler.sendEmptyMessage(51);
				
				
				break;
				
			case 54:
				intent = new Intent(dialog, DialogoEntradaFlotante.class);
				intent.putExtra("titulo", dialog.getString(R.string.dialog_headerPersonalDeposit));
				intent.putExtra("encabezadoInput", dialog.getString(R.string.word_Cantidad));
				intent.putExtra("permitirInputVacio", false);
				intent.putExtra("permitirInputCero", false);
				intent.putExtra("valorMostrado", 0);
				// minimo is the negative of originalPayments: with 30 paid the range is -30 to
				// 500, so an in-range entry leaves the total at zero or more.
				intent.putExtra("minimo", -dialog.originalPayments);
				intent.putExtra("maximo", 500);
				// Request code 54 tags this result when the entry screen returns to the dialog.
				dialog.startActivityForResult(intent, 54);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 55:
				intent = new Intent(dialog, DialogoEntradaFlotante.class);
				intent.putExtra("titulo", dialog.getString(R.string.dialog_headerPersonalDebt));
				intent.putExtra("encabezadoInput", dialog.getString(R.string.word_Cantidad));
				intent.putExtra("permitirInputVacio", false);
				intent.putExtra("permitirInputCero", false);
				intent.putExtra("valorMostrado", 0);
				// Same limit for debt: with 20 owed the range is -20 to 500.
				intent.putExtra("minimo", -dialog.originalDebt);
				intent.putExtra("maximo", 500);
				dialog.startActivityForResult(intent, 55);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
				
			case 56:
				// The running total is raised now so the next minimum in case 54 accounts for this
				// entry; the database waits for 58.
				dialog.originalPayments+=dialog.amount;
				dialog.showLiteNotice();
				dialog.pendingBalances.add("update personas set "
				                            +"pagos=pagos"
				                            +"+"+dialog.amount+" where codigo="+dialog.playerCode);
				// A payment also raises the club income in control; case 57 changes the player's
				// debt only.
				dialog.pendingBalances.add("update control set ingresoClub=ingresoClub + "+dialog.amount);
				// Each entry is recorded with the current date, the amount and playerCode; case 57
				// uses type 1 instead of 2.
				dialog.ledger.addAnnotation(2, dialog.getString(R.string.word_Cambio), new Date(), dialog.amount,
				                              dialog.playerCode);
				break;
			case 57:
				dialog.originalDebt+=dialog.amount;
				dialog.showLiteNotice();
				dialog.pendingBalances.add("update personas set "
				                            +"deuda=deuda"
				                            +"+"+dialog.amount+" where codigo="+dialog.playerCode);
				dialog.ledger.addAnnotation(1, dialog.getString(R.string.word_Cambio), new Date(), dialog.amount,
				                              dialog.playerCode);
				break;
				
			// Annotations are written first, then queued statements in the order they were added.
			// nextAfterSave wins if both flags are set, but 65 and 66 set only one.
			case 58:
				// ledger is checked for null before use; pendingBalances is read without that
				// check.
				if(dialog.ledger != null && dialog.ledger.size() > 0)
				for(int i=0; i<dialog.ledger.size(); i++)
				{
					dialog.insertAnnotation(dialog.databaseName, dialog.ledger.getAnnotation(i));
				}
			
				// Each statement is its own executeSql call, so an exception stops the ones after
				// it.
				for(int i=0; i<dialog.pendingBalances.size(); i++)
				{
					dialog.executeSql(dialog.databaseName, (String) dialog.pendingBalances.get(i));
				}
				
				if(dialog.nextAfterSave)
				{
					dialog.messageHandler.sendEmptyMessage(61);
					break;
				}
				if(dialog.previousAfterSave)
				{
					dialog.messageHandler.sendEmptyMessage(62);
					break;
				}
				dialog.messageHandler.sendEmptyMessage(51);
				break;
				
			// Closes with RESULT_OK and an empty intent, with no CODIGO extra.
			case 60:
				intent = new Intent();
				dialog.setResult(Activity.RESULT_OK, intent);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
				break;
			// Returns nextCode so the caller can open that player, and slides left.
			case 61:
				intent = new Intent();
				intent.putExtra("CODIGO", dialog.nextCode);
				dialog.setResult(Activity.RESULT_OK, intent);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.entrada_por_derecha, R.anim.salida_por_izquierda);
				break;
			// Returns prevPlayerCode and slides right, the mirror of case 61.
			case 62:
				intent = new Intent();
				intent.putExtra("CODIGO", dialog.prevPlayerCode);
				dialog.setResult(Activity.RESULT_OK, intent);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.entrada_por_izquierda, R.anim.salida_por_derecha);
				break;
				
			// nextAfterSave is set before posting 52, so the save ends in 61 (next player).
			case 65:
				dialog.previousAfterSave = false;
				dialog.nextAfterSave = true;
				dialog.messageHandler.sendEmptyMessage(52);
				break;
			// previousAfterSave is set before posting 52, so the save ends in 62 (previous player).
			case 66:
				dialog.previousAfterSave = true;
				dialog.nextAfterSave = false;
				dialog.messageHandler.sendEmptyMessage(52);
				break;
			}
		}
		catch(Exception e)
		{
			// Logs e.getMessage() under the tag Handler, so the stack trace is not recorded.
			GlobalFunctions.logError(dialog, "Handler", e.getMessage());			
		}
		finally
		{
			if(db!=null) db.close();
		}
	}
}
