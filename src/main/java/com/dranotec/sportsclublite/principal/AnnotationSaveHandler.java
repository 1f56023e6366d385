/*
 * Saves one annotation from AnotacionFormulario when message 91 arrives. It reads the form's type,
 * author, concept and amount, inserts rows into anotaciones, and adds the amount to the running
 * totals in personas and control in the owner's database. The author position is looked up in the
 * code array that matches the type spinner, so it relies on AuthorListSwitchListener having
 * installed the matching adapter. After a save with no exception it sends message 31 to the
 * owner's handler. Any exception is logged together with the step reached.
 */
package com.dranotec.sportsclublite.principal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.Formats;
import global.GlobalFunctions;

import java.util.Date;

/**
 * Manejador
 */
final class AnnotationSaveHandler extends Handler {
    /**
     * The form whose widgets, code arrays and owner are read on every save.
     */
    private final AnotacionFormulario dialog;

    AnnotationSaveHandler(AnotacionFormulario dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Grows as steps run, so a logged error shows whether the failure came before or inside a
        // given type's inserts.
        String stage = "";
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            // Only message 91 does anything; any other value leaves the database untouched.
            switch (msg.what) {
                case 91:

                    stage += "ACEPTAR_DIALOGO";
                    db = dialog.owner.openOrCreateDatabase(dialog.owner.databaseName, Context.MODE_PRIVATE, null);
                    ContentValues values = new ContentValues();
                    // One timestamp is shared by the new rows and by the control row's
                    // fechaUltimaActualizacion.
                    String nowDate = Formats.isoDateTimeFormat.format(new Date());
                    String concepto = dialog.editTextConcepto.getText().toString();
                    float amount;
                    // With the fee box checked, the stored cuotaMiembro is used and the text field
                    // is ignored. Otherwise text that does not parse, such as an empty field,
                    // throws here and nothing is written.
                    if (dialog.checkCuota.isChecked()) {
                        amount = dialog.cuotaMiembro;
                    } else {
                        amount = Float.parseFloat(dialog.cantidadEdit.getText().toString());
                    }
                    // Index 0 is the -1 entry in all three code arrays, and index n is the n-th
                    // person in allCodes and memberCodes.
                    int autorPos = dialog.spinnerAutor.getSelectedItemPosition();
                    switch (dialog.spinnerTipo.getSelectedItemPosition()) {
                        case 0:
                            //Ingreso

                            stage += " - Insertando ingreso";

                            //id del autor
                            int autor = dialog.allCodes[autorPos];

                            values.put("tipo", 2);
                            values.put("concepto", concepto);
                            values.put("fecha", nowDate);
                            values.put("cantidad", amount);
                            values.put("autor", autor);
                            db.insert("anotaciones", null, values);

                            // Code -1 is the CLUB entry, so a person's pagos grows only for a real
                            // person, while the club income total grows in every case. The float
                            // is joined into the SQL as text, e.g. 12.5 gives
                            // ingresoClub=ingresoClub+12.5.
                            if (autor != -1) {
                                db.execSQL("update personas set pagos=pagos+" + amount + " where codigo=" + autor);
                            }
                            db.execSQL("update control set ingresoClub=ingresoClub+" + amount);
                            //actualizar aplicación
                            db.execSQL("UPDATE control SET fechaUltimaActualizacion=\"" + nowDate + "\"");
                            break;
                        case 1:
                            //Gasto
                            stage += " - Insertando gasto";

                            // clubCodes has a single -1 entry, so expense rows always get autor -1
                            // and no personas row changes.
                            int autorGasto = dialog.clubCodes[autorPos];

                            values.put("tipo", 0);
                            values.put("concepto", concepto);
                            values.put("fecha", nowDate);
                            values.put("cantidad", amount);
                            values.put("autor", autorGasto);
                            db.insert("anotaciones", null, values);
                            db.execSQL("update control set gastoClub=gastoClub+" + amount);
                            //actualizar aplicación
                            db.execSQL("UPDATE control SET fechaUltimaActualizacion=\"" + nowDate + "\"");
                            break;
                        case 2:
                            //Deuda
                            stage += " - Insertando deuda";

                            int autorDeuda = dialog.memberCodes[autorPos];

                            // The -1 entry, labelled MIEMBROS, spreads the debt with one row per
                            // non-deleted member, each carrying the full amount. For example,
                            // three members and 10.0 give three rows and add 10.0 to each member's
                            // deuda.
                            if (autorDeuda == -1) {

                                //todos los miembros
                                c = db.rawQuery("select codigo from personas where esMiembro=1 and borrado=0", null);
                                // With no members no row is written, yet fechaUltimaActualizacion
                                // below is still updated.
                                if (c.getCount() == 0) {
                                    GlobalFunctions.showCustomToast(dialog.owner, "Ninguno de los jugadores actuales es miembro de la pe\ufffda", R.drawable.icon2);
                                } else {
                                    c.moveToFirst();
                                    for (int i = 0; i < c.getCount(); i++) {

                                        int miembro = Integer.parseInt(c.getString(c.getColumnIndex("codigo")));
                                        // The same ContentValues is reused, and each put
                                        // overwrites the previous member's value before the next
                                        // insert.
                                        values.put("tipo", 1);
                                        values.put("concepto", concepto);
                                        values.put("fecha", nowDate);
                                        values.put("cantidad", amount);
                                        values.put("autor", miembro);
                                        db.insert("anotaciones", null, values);
                                        if (miembro != -1) {
                                            db.execSQL("update personas set deuda=deuda+" + amount + " where codigo=" + miembro);
                                        }
                                        c.moveToNext();
                                    }
                                }
                                c.close();
                            } else {

                                values.put("tipo", 1);
                                values.put("concepto", concepto);
                                values.put("fecha", nowDate);
                                values.put("cantidad", amount);
                                values.put("autor", autorDeuda);
                                db.insert("anotaciones", null, values);
                                if (autorDeuda != -1) {
                                    db.execSQL("update personas set deuda=deuda+" + amount + " where codigo=" + autorDeuda);
                                }
                            }
                            db.execSQL("UPDATE control SET fechaUltimaActualizacion=\"" + nowDate + "\"");
                            break;
                        default:
                            break;
                    }
                    db.close();
                    // Reached only when every statement succeeded. No transaction wraps the
                    // writes, so an exception midway keeps the earlier rows and this message is
                    // not sent.
                    dialog.owner.handler.sendEmptyMessage(31);
            }
        } catch (Exception ex) {
            // The finally block then closes any cursor and database still open.
            GlobalFunctions.logError(dialog.owner, "Handler", stage + ": " + ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
