/*
 * Saves the category from DialogoCategoria into niveles or posiciones. Message 41 inserts a new
 * row at the chosen priority after shifting the others. Message 42 moves and renames an existing
 * row. Both stamp control.fechaUltimaActualizacion and post 32 to padre.handler. A failure is only
 * logged, and no 32 is posted.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import java.util.Date;

import global.Formats;
import global.GlobalFunctions;

final class DialogoCategoriaHandler extends Handler
{
  final DialogoCategoria dialogo;

  DialogoCategoriaHandler(DialogoCategoria dialogoCategoria)
  {
    this.dialogo = dialogoCategoria;
  }

  public final void handleMessage(Message message)
  {
    SQLiteDatabase database = null;
    try {
      switch (message.what) {
      case 41:
        // Spinner position 0 means priority 1.
        int prioridad = this.dialogo.spinnerPrioridad.getSelectedItemPosition() + 1;
        String nombre = this.dialogo.campoNombre.getText().toString().trim();
        String descripcion = this.dialogo.campoDescripcion.getText().toString().trim();
        database = this.dialogo.padre.openOrCreateDatabase(this.dialogo.padre.databaseName, Context.MODE_PRIVATE, null);
        // Opens the slot first. Inserting at 2 into priorities 1,2,3 turns them into 1,3,4, and
        // the new row then takes 2.
        database.execSQL("UPDATE " + (this.dialogo.tipo.equals("nivel") ? "niveles" : "posiciones") + " SET prioridad=prioridad+1 WHERE prioridad>=" + prioridad);
        // Name and description are passed as bound arguments, not spliced into the SQL text.
        database.execSQL("INSERT INTO " + (this.dialogo.tipo.equals("nivel") ? "niveles" : "posiciones") + " (prioridad, nombre, descripcion) VALUES (" + prioridad + ", ?, ?)", new Object[] {nombre, descripcion});

        database.execSQL("UPDATE control SET fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
        database.close(); database = null;
        this.dialogo.padre.handler.sendEmptyMessage(32);
        break;
      case 42:
        int nuevaPrioridad = this.dialogo.spinnerPrioridad.getSelectedItemPosition() + 1;
        // padre.priorities runs parallel to padre.codes, so the same index gives this category's
        // current priority.
        int prioridadActual = ((Integer)this.dialogo.padre.priorities.get(this.dialogo.padre.codes.indexOf(this.dialogo.codigo))).intValue();
        String nuevoNombre = this.dialogo.campoNombre.getText().toString().trim();
        String nuevaDescripcion = this.dialogo.campoDescripcion.getText().toString().trim();
        database = this.dialogo.padre.openOrCreateDatabase(this.dialogo.padre.databaseName, Context.MODE_PRIVATE, null);
        // Moving from 2 to 4 turns rows 3 and 4 into 2 and 3. Moving from 4 to 2 turns rows 2 and
        // 3 into 3 and 4. An unchanged priority shifts nothing, because the range is empty.
        if (nuevaPrioridad > prioridadActual) {
          database.execSQL("UPDATE " + (this.dialogo.tipo.equals("nivel") ? "niveles" : "posiciones") + " SET prioridad=prioridad-1 WHERE prioridad>" + prioridadActual + " and prioridad<= " + nuevaPrioridad);
        }
        else
        {
          database.execSQL("UPDATE " + (this.dialogo.tipo.equals("nivel") ? "niveles" : "posiciones") + " SET prioridad=prioridad+1 WHERE prioridad>=" + nuevaPrioridad + " and prioridad<" + prioridadActual);
        }

        // The edited row's own priority lies outside both shift ranges, so it is set only here,
        // after the others have moved.
        database.execSQL("UPDATE " + (this.dialogo.tipo.equals("nivel") ? "niveles" : "posiciones") + " SET prioridad= " + nuevaPrioridad + ", nombre=?, descripcion=? WHERE codigo=" + this.dialogo.codigo, new Object[] {nuevoNombre, nuevaDescripcion});

        database.execSQL("UPDATE control SET fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
        database.close(); database = null;
        this.dialogo.padre.handler.sendEmptyMessage(32);
      }
    }
    catch (Exception e)
    {
      GlobalFunctions.logError(this.dialogo.padre, "Handler", e.getMessage());
    } finally {
      // Closes the database only if an exception left it open, since the success path has already
      // set it to null.
      if (database != null) database.close();
    }
  }
}
