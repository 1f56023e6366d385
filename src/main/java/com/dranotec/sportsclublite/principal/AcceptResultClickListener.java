/*
 * When the accept button of the no-score result dialog is pressed, this listener turns the two
 * team spinners and the result spinner into a series of database writes. It updates per-player
 * counters in personas and per-team counters in control, adds a last-update stamp, and inserts the
 * match row. It then sends message 55 to the owner's handler. ResultadoSinMarcadorDialog supplies
 * the spinners and selectedIndexes, and its owner supplies the team arrays, database name and
 * handler. Every statement goes through the static ejecutarSQL in the same order: stamp, player
 * rows, control columns, then the match insert.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import app.club.MatchResult;

import global.Formats;
import global.GlobalFunctions;
import global.SchemaSql;

import java.util.Date;

final class AcceptResultClickListener implements View.OnClickListener {
    final ResultadoSinMarcadorDialog          dialog;
    final DialogoAnotarResultadoSinMarcador   activity;

    AcceptResultClickListener(final ResultadoSinMarcadorDialog dialog, final DialogoAnotarResultadoSinMarcador activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    /** Anota el resultado elegido: actualiza personas y control, guarda el partido y avisa al dialogo. */
    @Override
    public final void onClick(final View view) {
        // Any exception here, such as an out-of-range index or a failing statement, is logged
        // under "BotonAceptar". Statements that already ran are not undone by this method.
        try {
            // selectedIndexes turns the spinner position back into the team index, which indexes
            // jugadoresEnOrden and jugadoresNombreEnPartido.
            final int team1 = dialog.selectedIndexes[dialog.team1Spinner.getSelectedItemPosition()];
            final int team2 = dialog.selectedIndexes[dialog.team2Spinner.getSelectedItemPosition()];
            // With a single team offered both spinners hold it: a team cannot play itself, so
            // nothing is written and the dialog stays open.
            if (team1 == team2) {
                GlobalFunctions.showCustomToast(dialog.owner, dialog.owner.getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
                return;
            }
            // The seat values and raw names are read by team index, not spinner position, and are
            // only passed on to MatchResult.
            final int seat1 = dialog.owner.jugadoresEnOrden[team1];
            final int seat2 = dialog.owner.jugadoresEnOrden[team2];
            final String rawTeam1 = dialog.owner.jugadoresNombreEnPartido[team1];
            final String rawTeam2 = dialog.owner.jugadoresNombreEnPartido[team2];
            // One Date serves both the MatchResult and the fechaUltimoPartido text, so the match
            // row and the player rows carry the same moment.
            final Date when = new Date();
            final String whenSql = Formats.isoDateTimeFormat.format(when);
            // The stamp statement is built once and runs first in every branch, before any counter
            // changes.
            final String dataStamp = SchemaSql.lastUpdateSql();
            // The updates show position 0 as a team 1 win, 1 as a draw and 2 as a team 2 win. Any
            // other position matches no case, so nothing is written and message 55 is not sent.
            switch (dialog.resultSpinner.getSelectedItemPosition()) {
                case 0: {
                    // The second argument is the result from team 1's side: 1 here, 0 for a draw
                    // and -1 when team 2 wins.
                    final MatchResult match = new MatchResult(when, 1, seat1, seat2,
                            rawTeam1, rawTeam2, -1, -2, "", "", "");
                    // personas rows are matched on the 0-based team index, while control columns
                    // use the index plus one. For example, team1 = 0 updates personas where
                    // equipo=0 and the column victoriasEquipo1.
                    final String updateWin1 = "update personas set partidosGanados=partidosGanados+1, ultimoResultado=1, fechaUltimoPartido='" + whenSql + "' where equipo=" + team1;
                    final String updateLose2 = "update personas set partidosPerdidos=partidosPerdidos+1, ultimoResultado=-1, fechaUltimoPartido='" + whenSql + "' where equipo=" + team2;
                    // The column name is built by concatenation, so team index 2 increments
                    // victoriasEquipo3 in every row of control.
                    final String updateControlWin1 = "update control set victoriasEquipo" + (team1 + 1) + "=victoriasEquipo" + (team1 + 1) + "+1";
                    final String updateControlLose2 = "update control set derrotasEquipo" + (team2 + 1) + "=derrotasEquipo" + (team2 + 1) + "+1";
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, dataStamp);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateWin1);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateLose2);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateControlWin1);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateControlLose2);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, match.toInsertSql());
                    // This is sent only after all six statements, so whatever the owner does on 55
                    // runs after the result is stored.
                    dialog.owner.handler.sendEmptyMessage(55);
                    break;
                }
                case 1: {
                    final MatchResult match = new MatchResult(when, 0, seat1, seat2,
                            rawTeam1, rawTeam2, -1, -1, "", "", "");
                    // A draw gives both teams' players the same update: the draw counter rises and
                    // ultimoResultado is set to 0.
                    final String updateDraw1 = "update personas set partidosEmpatados=partidosEmpatados+1, ultimoResultado=0, fechaUltimoPartido='" + whenSql + "' where equipo=" + team1;
                    final String updateDraw2 = "update personas set partidosEmpatados=partidosEmpatados+1, ultimoResultado=0, fechaUltimoPartido='" + whenSql + "' where equipo=" + team2;
                    final String updateControlDraw1 = "update control set empatesEquipo" + (team1 + 1) + "=empatesEquipo" + (team1 + 1) + "+1";
                    final String updateControlDraw2 = "update control set empatesEquipo" + (team2 + 1) + "=empatesEquipo" + (team2 + 1) + "+1";
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, dataStamp);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateDraw1);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateDraw2);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateControlDraw1);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateControlDraw2);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, match.toInsertSql());
                    dialog.owner.handler.sendEmptyMessage(55);
                    break;
                }
                case 2: {
                    final MatchResult match = new MatchResult(when, -1, seat1, seat2,
                            rawTeam1, rawTeam2, -2, -1, "", "", "");
                    // This branch mirrors case 0 with the teams swapped: team 1 players get the
                    // loss and team 2 players the win.
                    final String updateLose1 = "update personas set partidosPerdidos=partidosPerdidos+1, ultimoResultado=-1, fechaUltimoPartido='" + whenSql + "' where equipo=" + team1;
                    final String updateWin2 = "update personas set partidosGanados=partidosGanados+1, ultimoResultado=1, fechaUltimoPartido='" + whenSql + "' where equipo=" + team2;
                    final String updateControlLose1 = "update control set derrotasEquipo" + (team1 + 1) + "=derrotasEquipo" + (team1 + 1) + "+1";
                    final String updateControlWin2 = "update control set victoriasEquipo" + (team2 + 1) + "=victoriasEquipo" + (team2 + 1) + "+1";
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, dataStamp);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateLose1);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateWin2);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateControlLose1);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, updateControlWin2);
                    DialogoAnotarResultadoSinMarcador.ejecutarSQL(dialog.owner, dialog.owner.databaseName, match.toInsertSql());
                    dialog.owner.handler.sendEmptyMessage(55);
                    break;
                }
            }
        } catch (final Exception excep) {
            GlobalFunctions.logError(dialog.owner, "BotonAceptar", excep.getMessage());
        }
    }
}
