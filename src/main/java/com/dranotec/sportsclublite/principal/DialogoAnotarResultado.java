/*
 * Collects a match result. The database path comes from the bd extra. All member names and codes
 * are read from personas, then five slots of jugadores, equipo and valido extras are read, and
 * each slot's code list is turned into a readable name list. Team names and valid flags go to
 * AnotarResultadoDialog. Message 53 goes to AnotarResultadoHandler when extras are missing, and
 * message 52 when back is pressed. executeSql runs one statement against a named database, opening
 * and closing it for each call.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Enter result.
 */
public class DialogoAnotarResultado extends Activity {
    AnotarResultadoDialog dialog = null;
    Handler handler = new AnotarResultadoHandler(this);
    private String[] teamNames;
    String[] playerNames;
    /**
     * Keeps each slot's code form as received, while playerNames holds the same slot converted to
     * names.
     */
    String[] rawPlayerNames;
    private boolean[] validFlags;
    /**
     * Filled as 0 to 4, so each slot starts at its own index.
     */
    int[] positions;
    String databasePath;

    /**
     * Runs a statement on the given database, logging any failure.
     */
    void executeSql(String databaseName, String sql) {
        SQLiteDatabase sqlDB = null;

        try {
            // Opened per call in private mode; the finally block closes it when an exception
            // skipped the first close.
            sqlDB = this.openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
            sqlDB.execSQL(sql);
            sqlDB.close();
        }
        catch (Exception ex) {
            GlobalFunctions.logError(this, "EjecutarSQL", ex.getMessage());
        }
        finally {
            if (sqlDB != null) {
                sqlDB.close();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        try {
            super.onConfigurationChanged(newConfiguration);
        }
        catch (Exception ex) {
            GlobalFunctions.logError(this, "OnConfigurationChanged", ex.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SQLiteDatabase sqlDB = null;
        Cursor cursor = null;

        try {
            super.onCreate(savedInstanceState);

            Bundle extras = this.getIntent().getExtras();

            if (extras == null) {
                // Without extras nothing is loaded and no dialog is built; only the message is
                // posted.
                this.handler.sendEmptyMessage(53);
            }
            else {
                // League player data, to fill teams.
                this.rawPlayerNames = new String[5];
                this.playerNames = new String[5];
                this.validFlags = new boolean[5];
                this.teamNames = new String[5];
                this.positions = new int[5];

                this.databasePath = extras.getString("bd");
                sqlDB = this.openOrCreateDatabase(this.databasePath, MODE_PRIVATE, null);
                // codigo is read as text and parsed, so a non-numeric code throws
                // NumberFormatException; the catch logs it and no dialog is built.
                cursor = sqlDB.rawQuery("select nombre, codigo from personas", null);
                cursor.moveToFirst();

                String[] members = new String[cursor.getCount()];
                int[] memberIds = new int[cursor.getCount()];

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    memberIds[i] = Integer.parseInt(cursor.getString(1));
                    members[i] = cursor.getString(0);
                }

                cursor.close();
                sqlDB.close();

                // Take names
                for (int i = 0; i < 5; i++) {
                    // Slot i reads keys numbered i+1, so jugadores1 to jugadores5 and equipo1 to
                    // equipo5.
                    this.rawPlayerNames[i] = this.playerNames[i] = extras.getString("jugadores" + (i + 1));
                    this.teamNames[i] = extras.getString("equipo" + (i + 1));
                    this.positions[i] = i;
                    // get().toString() accepts the flag stored as either a Boolean or a String; a
                    // missing valido key makes get return null and throws.
                    this.validFlags[i] = Boolean.parseBoolean(extras.get("valido" + (i + 1)).toString());

                    for (int j = 0; j < members.length; j++) {
                        // Each code must be wrapped in its own pair of semicolons. With member 4 =
                        // X and 9 = Y, ";4;;9;" becomes "X, ;9;" and then "X, Y, ". ";4;9;" would
                        // leave ";9;" unreplaced, because the shared semicolon is consumed by the
                        // first match.
                        String searchValue = ";" + memberIds[j] + ";";
                        String replaceValue = members[j] + ", ";

                        this.playerNames[i] = this.playerNames[i].replace(searchValue, replaceValue);
                    }

                    if (!this.playerNames[i].equals("")) {
                        // Drops the trailing ", " left by the last replacement, so "X, Y, "
                        // becomes "X, Y"; an empty slot is left as "".
                        this.playerNames[i] = this.playerNames[i].substring(0, this.playerNames[i].length() - 2);
                    }
                }

                // The dialog gets only team names and flags; the player name arrays stay in the
                // fields.
                this.dialog = new AnotarResultadoDialog(this, this, this.getString(R.string.dialog_headerEnterResult), this.teamNames, this.validFlags);
            }
        }
        catch (Exception ex) {
            GlobalFunctions.logError(this, "OnCreate", ex.getMessage());
        }
        finally {
            // Closes again only when an exception cut the normal path short before the closes in
            // the try block.
            if (cursor != null) {
                cursor.close();
            }

            if (sqlDB != null) {
                sqlDB.close();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back posts 52, unlike the 53 posted for missing extras, and the event still goes on
            // to super.
            this.handler.sendEmptyMessage(52);
        }

        return super.onKeyDown(keyCode, event);
    }
}
