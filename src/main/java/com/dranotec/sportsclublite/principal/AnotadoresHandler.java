/*
 * Handles the scoring dialog's messages. They switch keep-screen-on, close the dialog with a
 * result, and save a finished match. Saving reads the dialog's player codes, per-player points,
 * team codes and totals. It then inserts one resultados row and updates the win, loss or draw
 * counts of each team's personas and control. It also adds each player's points, stamps the last
 * update and calls onResultSaved. Message 32 is posted only at the end, so closing always follows
 * a completed save.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.dranotec.sportsclublite.R;

import java.util.Date;

import global.Formats;
import global.GlobalFunctions;
import global.SchemaSql;

/**
 * Message 34 adds and 35 clears the window flag. Message 32 closes with HAY_CAMBIOS taken from
 * dialogo.terminado. Message 33 stores the match and then posts 32.
 */
final class AnotadoresHandler extends Handler
{
  final DialogoEntradaAnotadores dialogo;

  AnotadoresHandler(DialogoEntradaAnotadores dlg)
  {
    this.dialogo = dlg;
  }

  public final void handleMessage(Message msg)
  {
    try {
      switch (msg.what) {
      case 35:
        this.dialogo.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        break;
      case 34:
        this.dialogo.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        break;
      case 32:
        Intent mIntent = new Intent();
        // The terminado value is passed back unchanged for the caller to read.
        mIntent.putExtra("HAY_CAMBIOS", this.dialogo.terminado);
        this.dialogo.setResult(Activity.RESULT_OK, mIntent);
        this.dialogo.finish();
        this.dialogo.overridePendingTransition(R.anim.entrada_por_izquierda, R.anim.salida_por_derecha);
        break;
      case 33:
        SQLiteDatabase mDatabase = null;
        try {
          // The database named by dialogo.bd is opened for each save and closed on both the
          // success and the failure path.
          mDatabase = this.dialogo.openOrCreateDatabase(this.dialogo.bd, Context.MODE_PRIVATE, null);
          String listaJugadores1 = "";
          String listaJugadores2 = "";
          String listaTantos1 = "";
          String listaTantos2 = "";
          int i;
          // Each code and score is wrapped as ";x;", so codes 7 and 12 give ";7;;12;".
          // codigospersonas1 and puntajespersonas1 must have equal length. An empty team gives "".
          for (i = 0; i < this.dialogo.codigospersonas1.length; i++) {
            listaJugadores1 = listaJugadores1 + ";" + this.dialogo.codigospersonas1[i] + ";";
            listaTantos1 = listaTantos1 + ";" + this.dialogo.puntajespersonas1[i] + ";";
          }

          for (i = 0; i < this.dialogo.codigospersonas2.length; i++) {
            listaJugadores2 = listaJugadores2 + ";" + this.dialogo.codigospersonas2[i] + ";";
            listaTantos2 = listaTantos2 + ";" + this.dialogo.puntajespersonas2[i] + ";";
          }

          // The result is seen from team 1. A score of 3-2 gives 1, 2-2 gives 0, and 1-4 keeps -1.
          int tipoResultado = -1;
          if (this.dialogo.puntos1 > this.dialogo.puntos2)
            tipoResultado = 1;
          else if (this.dialogo.puntos1 == this.dialogo.puntos2) {
            tipoResultado = 0;
          }

          String fechaCompleta = Formats.isoDateTimeFormat.format(new Date());

          ContentValues values = new ContentValues();
          values.put("fecha", fechaCompleta);
          values.put("tipo", Integer.valueOf(tipoResultado));
          values.put("equipo1", Integer.valueOf(this.dialogo.codigoEquipo1));
          values.put("equipo2", Integer.valueOf(this.dialogo.codigoEquipo2));
          values.put("tanteo1", Integer.valueOf(this.dialogo.puntos1));
          values.put("tanteo2", Integer.valueOf(this.dialogo.puntos2));
          values.put("jugadores1", listaJugadores1);
          values.put("jugadores2", listaJugadores2);
          values.put("listaTantos1", listaTantos1);
          values.put("listaTantos2", listaTantos2);
          mDatabase.insert("resultados", null, values);

          // A second timestamp is taken for personas, so it can differ slightly from the fecha
          // stored in resultados.
          String nueva_fecha = Formats.isoDateTimeFormat.format(new Date());

          switch (tipoResultado) {
          case -1:
            // For -1, team 2's members get the win and team 1's members get the loss.
            mDatabase.execSQL("update personas set partidosGanados=partidosGanados+1, ultimoResultado=1, fechaUltimoPartido='" + nueva_fecha + "' where equipo=" + this.dialogo.codigoEquipo2);
            mDatabase.execSQL("update personas set partidosPerdidos=partidosPerdidos+1, ultimoResultado=-1, fechaUltimoPartido='" + nueva_fecha + "' where equipo=" + this.dialogo.codigoEquipo1);
            // Control columns are numbered from the team code plus one, so code 0 updates the
            // Equipo1 columns and code 1 the Equipo2 columns.
            mDatabase.execSQL("update control set derrotasEquipo" + (this.dialogo.codigoEquipo1 + 1) + "=derrotasEquipo" + (this.dialogo.codigoEquipo1 + 1) + "+1, victoriasEquipo" + (this.dialogo.codigoEquipo2 + 1) + "=victoriasEquipo" + (this.dialogo.codigoEquipo2 + 1) + "+1");
            break;
          case 0:
            // A draw updates both teams' members in one statement.
            mDatabase.execSQL("update personas set partidosEmpatados=partidosEmpatados+1, ultimoResultado=0, fechaUltimoPartido='" + nueva_fecha + "' where equipo=" + this.dialogo.codigoEquipo1 + " or equipo=" + this.dialogo.codigoEquipo2);
            mDatabase.execSQL("update control set empatesEquipo" + (this.dialogo.codigoEquipo1 + 1) + "=empatesEquipo" + (this.dialogo.codigoEquipo1 + 1) + "+1, empatesEquipo" + (this.dialogo.codigoEquipo2 + 1) + "=empatesEquipo" + (this.dialogo.codigoEquipo2 + 1) + "+1");
            break;
          case 1:
            mDatabase.execSQL("update personas set partidosGanados=partidosGanados+1, ultimoResultado=1, fechaUltimoPartido='" + nueva_fecha + "' where equipo=" + this.dialogo.codigoEquipo1);
            mDatabase.execSQL("update personas set partidosPerdidos=partidosPerdidos+1, ultimoResultado=-1, fechaUltimoPartido='" + nueva_fecha + "' where equipo=" + this.dialogo.codigoEquipo2);
            mDatabase.execSQL("update control set victoriasEquipo" + (this.dialogo.codigoEquipo1 + 1) + "=victoriasEquipo" + (this.dialogo.codigoEquipo1 + 1) + "+1, derrotasEquipo" + (this.dialogo.codigoEquipo2 + 1) + "=derrotasEquipo" + (this.dialogo.codigoEquipo2 + 1) + "+1");
          }

          // Only positive points are added to tanteo, so a player with 0 needs no statement.
          for (i = 0; i < this.dialogo.codigospersonas1.length; i++) {
            if (this.dialogo.puntajespersonas1[i] > 0) {
              mDatabase.execSQL("update personas set tanteo=tanteo+" + this.dialogo.puntajespersonas1[i] + " where codigo=" + this.dialogo.codigospersonas1[i]);
            }
          }

          for (i = 0; i < this.dialogo.codigospersonas2.length; i++) {
            if (this.dialogo.puntajespersonas2[i] > 0) {
              mDatabase.execSQL("update personas set tanteo=tanteo+" + this.dialogo.puntajespersonas2[i] + " where codigo=" + this.dialogo.codigospersonas2[i]);
            }

          }

          mDatabase.execSQL(SchemaSql.lastUpdateSql());
          // The variable is set to null after closing so the finally block does not close it a
          // second time.
          mDatabase.close(); mDatabase = null;
          this.dialogo.onResultSaved();
          this.dialogo.manejador.sendEmptyMessage(32);
        }
        catch (Exception e2) {
          // On failure the error is logged, 32 is not posted, and the dialog stays open.
          GlobalFunctions.logError(this.dialogo, "Handler-INSERTAR RESULTADO", e2.getMessage());
        } finally {
          if (mDatabase != null) mDatabase.close();
        }
        break;
      }
    }
    catch (Exception e) {
      GlobalFunctions.logError(this.dialogo, "Handler", e.getMessage());
    }
  }
}
