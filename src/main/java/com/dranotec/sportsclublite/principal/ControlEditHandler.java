/*
 * This Handler drives the club-settings screen through message codes. Code 36 shows a two-button
 * dialog that posts 33 or 32 back to this handler. Code 33 reads every input, writes the control
 * row, records a fee change in anotaciones, stamps the update time, and then sends 31. Code 31
 * finishes the activity and returns ACTUALIZAR_CLASIFICACION, and 34 opens the help screen. A
 * database is opened only in case 33, and any exception, such as a bad number, is logged under
 * "Handler".
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import global.Formats;
import global.GlobalFunctions;

import java.util.Date;

final class ControlEditHandler extends Handler {
    final DialogoEdicionControl control;

    ControlEditHandler(final DialogoEdicionControl control) {
        this.control = control;
    }

    /** 31 cierra el dialogo devolviendo el resultado, 33 guarda la configuracion del club, 34 abre la ayuda y 36 pide confirmacion. */
    @Override
    public final void handleMessage(final Message msg) {
        // db stays null outside case 33, so the finally block closes only a database this call
        // opened.
        SQLiteDatabase db = null;
        try {
            switch (msg.what) {
            case 33:
                // The numeric fields are parsed while the string is built, before the database is
                // opened. A blank or non-numeric fee or points field therefore throws, nothing is
                // written, and the error is logged. The check boxes become 1 or 0.
                String query = ("UPDATE control SET nombreClub=?, nombreBD=?, cuotaMiembro=" + Float.parseFloat(control.membershipFeeInput.getText().toString().trim()) + ", moneda=" + control.currencySpinner.getSelectedItemPosition() + ", puntosVictoria=" + Integer.parseInt(control.winPointsInput.getText().toString().trim()) + ", puntosEmpate=" + Integer.parseInt(control.drawPointsInput.getText().toString().trim()) + ", puntosDerrota=" + Integer.parseInt(control.lossPointsInput.getText().toString().trim()) + ", tipoSorteo=" + control.raffleTypeSpinner.getSelectedItemPosition() + ", repartoNiveles=" + (control.shareLevelsCheck.isChecked() ? 1 : 0) + ", repartoPosiciones=" + (control.shareSeatsCheck.isChecked() ? 1 : 0) + ", repartoDebutantes=" + (control.shareNewcomersCheck.isChecked() ? 1 : 0) + ", repartoExtras=" + (control.ignoreExtrasCheck.isChecked() ? 1 : 0) + ", considerarIncompatibilidades=" + (control.considerIncompatibilitiesCheck.isChecked() ? 1 : 0));
                // The twelve texts are bound as they were typed, so quotes are stored unchanged.
                final Object[] texts = new Object[12];
                texts[0] = control.clubNameInput.getText().toString().trim();
                texts[1] = control.databaseNameInput.getText().toString().trim();
                // The placeholder order must match the array: club name at 0, database name at 1,
                // extras 1 to 5 at 2 to 6, and teams 1 to 5 at 7 to 11. Unlike the first two
                // texts, these names are not trimmed.
                for (int i = 0; i < 5; ++i) {
                    query = query + ", nombreExtra" + (i + 1) + "=?";
                    texts[2 + i] = control.extraNameInputs[i].getText().toString();
                }
                for (int i = 0; i < 5; ++i) {
                    query = query + ", nombreEquipo" + (i + 1) + "=?";
                    texts[7 + i] = control.teamNameInputs[i].getText().toString();
                }
                // The database is opened by the activity's databaseName field, not by the nombreBD
                // value just typed.
                db = control.openOrCreateDatabase(control.databaseName, Context.MODE_PRIVATE, null);
                db.execSQL(query, texts);
                // Un cambio de cuota queda registrado como anotacion
                if (control.membershipFee != Float.parseFloat(control.membershipFeeInput.getText().toString())) {
                    final ContentValues values = new ContentValues();
                    values.put("tipo", 4);
                    values.put("concepto", "");
                    values.put("fecha", Formats.isoDateTimeFormat.format(new Date()));
                    values.put("cantidad", Float.parseFloat(control.membershipFeeInput.getText().toString()));
                    values.put("autor", -1);
                    db.insert("anotaciones", null, values);
                }
                // The update time is written after the settings and any fee row.
                db.execSQL("UPDATE control SET fechaUltimaActualizacion='" + Formats.isoDateTimeFormat.format(new Date()) + "'");
                db.close();
                GlobalFunctions.showCustomToast(control, control.getString(com.dranotec.sportsclublite.R.string.frase_clubupdated), com.dranotec.sportsclublite.R.drawable.icon2);
                // updateRankings is true only when results exist and hasScoringChanges reports a
                // change. It is computed after the write and handed to case 31 through the field.
                control.updateRankings = control.hasResults && control.hasScoringChanges();
                // The activity closes through message 31 rather than directly, so case 31 is the
                // only path that sets the result and finishes.
                control.handler.sendEmptyMessage(31);
                return;
            case 31: {
                final Intent i = new Intent();
                // The caller receives updateRankings under the extra ACTUALIZAR_CLASIFICACION,
                // together with RESULT_OK.
                i.putExtra("ACTUALIZAR_CLASIFICACION", control.updateRankings);
                control.setResult(Activity.RESULT_OK, i);
                control.finish();
                control.overridePendingTransition(com.dranotec.sportsclublite.R.anim.zoom_in, com.dranotec.sportsclublite.R.anim.zoom_innn);
                return;
            }
            case 34: {
                // The help activity gets the layout and title to show, and request code 34 is the
                // same value as this message code.
                final Intent i = new Intent(control, AyudaGenerica.class);
                i.putExtra("LAYOUT", com.dranotec.sportsclublite.R.layout.ayuda_edicion_control);
                i.putExtra("TITULO", control.getString(com.dranotec.sportsclublite.R.string.act_ClubEdition_label));
                control.startActivityForResult(i, 34);
                control.overridePendingTransition(com.dranotec.sportsclublite.R.anim.fade_in, com.dranotec.sportsclublite.R.anim.fade_out);
                return;
            }
            case 36:
                // The dialog is given this handler with codes 33 and 32. Code 33 runs the save
                // above, and this switch has no case for 32, so that choice leaves the screen
                // unchanged.
                GlobalFunctions.showTwoButtonDialog(control, control.getString(com.dranotec.sportsclublite.R.string.frase_actualizarPorCambioPuntos), control.getString(com.dranotec.sportsclublite.R.string.button_continue), control.getString(com.dranotec.sportsclublite.R.string.button_cancel), control.handler, 33, 32);
            }
        }
        catch (final Exception excep) {
            GlobalFunctions.logError(control, "Handler", excep.getMessage());
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
