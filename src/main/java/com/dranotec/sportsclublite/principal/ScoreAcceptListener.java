/*
 * Handles the accept button of the score dialog: it reads both scores, maps the two team spinners
 * to team numbers, and checks that the outcome chosen in spinnerResultado agrees with the scores.
 * Only when it does are the match and both teams' records written through resultado.executeSql,
 * and code 55 is then posted to resultado.handler. A same-team choice or a score that contradicts
 * the outcome shows a message and leaves the dialog open, with nothing written.
 */
package com.dranotec.sportsclublite.principal;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dranotec.sportsclublite.R;
import app.club.MatchResult;
import global.Formats;
import global.GlobalFunctions;

import java.util.Date;

// Listener asociado al boton ACEPTAR
final class ScoreAcceptListener implements View.OnClickListener
{
	/**
	 * Supplies the score fields, the team and outcome spinners and the indices table; its
	 * resultado supplies the team arrays, the database path, executeSql and the handler.
	 */
	final AnotarResultadoDialog dialog;
	final DialogoAnotarResultado activity;
	
	ScoreAcceptListener(AnotarResultadoDialog dialog,
						DialogoAnotarResultado activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}
	
	/**
	 * Any exception below, such as a score that is not a whole number, is caught at the end,
	 * logged under BotonAceptar, and stops the click; statements already run are not rolled back
	 * by this method.
	 */
	public final void onClick(View src)
	{
		try
		{
			int marcador1 = 0, marcador2=0, indiceEquipo1, indiceEquipo2,
				puestoEquipo1, puestoEquipo2;
			String nombresJugadoresEquipo1, nombresJugadoresEquipo2;
			Date ahora;
			
			// An empty field counts as 0 and is refilled with "0" so the value used is visible;
			// text that is not a number, or one beyond int range, makes parseInt throw.
			if (dialog.puntosEquipo1.getText() == null ||
				dialog.puntosEquipo1.getText().toString().equals(""))
			{
				dialog.puntosEquipo1.setText("0");
			}
			else
			{
				marcador1 =
				Integer.parseInt(dialog.puntosEquipo1.getText().toString());
			}
			
			// Same rule for team 2, so two empty fields give 0 to 0, which only a draw accepts.
			if (dialog.puntosEquipo2.getText() == null ||
				dialog.puntosEquipo2.getText().toString().equals(""))
			{
				dialog.puntosEquipo2.setText("0");
			}
			else
			{
				marcador2 =
				Integer.parseInt(dialog.puntosEquipo2.getText().toString());
			}
			
			// Obtiene el indice de los equipos
			indiceEquipo1 = dialog.indices[dialog.spinnerEquipo1.getSelectedItemPosition()];
			// indices turns the spinner position back into the team number, which indexes the
			// team arrays and is used in the personas and control statements.
			indiceEquipo2 = dialog.indices[dialog.spinnerEquipo2.getSelectedItemPosition()];
			
			// With a single team offered both spinners hold it: a team cannot play itself, so
			// nothing is written and the dialog stays open.
			if (indiceEquipo1 == indiceEquipo2)
			{
				GlobalFunctions.showCustomToast(dialog.resultado, dialog.resultado.getString(R.string.frase_atLeast2Teams), R.drawable.icon2);
				return;
			}
			
			// obtiene los puestos de los equipos
			puestoEquipo1 =
			dialog.resultado.positions[indiceEquipo1];
			puestoEquipo2 =
			dialog.resultado.positions[indiceEquipo2];
			
			// obtiene los nombres de los jugadores de cada equipo
			nombresJugadoresEquipo1 =
				dialog.resultado.rawPlayerNames[indiceEquipo1];
			nombresJugadoresEquipo2 =
				dialog.resultado.rawPlayerNames[indiceEquipo2];

			// Captura la fecha y hora actual
			ahora = new Date();

			// Position 0 is a win for team 1, 1 a draw and 2 a win for team 2. The same 1, 0 or -1
			// goes into the MatchResult and into team 1's ultimoResultado.
			switch (dialog.spinnerResultado.getSelectedItemPosition())
			{
				case 0:
					// A win for team 1 needs a strictly higher team 1 score: 3 to 1 passes, while
					// 2 to 2 falls to the else branch and its help_correctScoreW message.
					if (marcador1 > marcador2)
					{
						// MatchResult receives the puestos and player names, while the SQL below
						// keys on the team numbers.
						MatchResult result = new MatchResult(
							ahora,
							1,
							puestoEquipo1,
							puestoEquipo2,
							nombresJugadoresEquipo1,
							nombresJugadoresEquipo2,
							marcador1,
							marcador2,
							"",
							"",
							"");

                        // Actualiza los resultados del equipo local
						String updateTeam1 = "update personas set " +
							"partidosGanados=partidosGanados+1, " +
							"ultimoResultado=1, " +
							"fechaUltimoPartido='" +
							Formats.isoDateTimeFormat.format(ahora) +
							"' where equipo="+ indiceEquipo1;

						// Team 2 gets the mirror record, one more loss and ultimoResultado -1,
						// stamped with the same ahora as team 1.
						String updateTeam2 = "update personas set " +
							"partidosPerdidos=partidosPerdidos+1, " +
							"ultimoResultado=-1, " +
							"fechaUltimoPartido='" +
							Formats.isoDateTimeFormat.format(ahora) +
							"' where equipo="+ indiceEquipo2;

                        // Control columns are numbered from 1 while team numbers start at 0: team
                        // number 0 updates victoriasEquipo1, team number 3 updates
                        // victoriasEquipo4.
                        String updateControl1 = "update control set victoriasEquipo" +
                            (indiceEquipo1+1) + "=victoriasEquipo" + (indiceEquipo1+1) + "+1";

                        String updateControl2 = "update control set derrotasEquipo" +
                                (indiceEquipo2+1) + "=derrotasEquipo" + (indiceEquipo2+1) + "+1";

                        // Has no where clause, so it stamps every control row with the time of
                        // this change.
                        String ahoraUltimaActualizacion = "update control set " +
                                "fechaUltimaActualizacion=" +
                                "\"" + Formats.isoDateTimeFormat.format(ahora) + "\"";
						
						// Six separate calls run in a fixed order, timestamp first and the match
						// insert last; if one throws, the rest are skipped, 55 is never sent and
						// the dialog stays open with the earlier changes kept.
						dialog.resultado.executeSql(
								dialog.resultado.databasePath,
                                ahoraUltimaActualizacion);

                        dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								updateTeam1);
									
						dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								updateTeam2);

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                updateControl1);

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                updateControl2);

                        // The insert runs last, so message 55 below is posted only after all six
                        // calls have returned.
                        dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								result.toInsertSql());
							
						// notifica el resultado al handler
						dialog.resultado.handler.sendEmptyMessage(
								55);
					}
					else
					{
						// el marcador tiene inconsistencias. Informa al
						// usuario de esa situacion
						Toast t;

						// Nothing has been written when this shows; the dialog stays open so the
						// scores or the outcome can be corrected.
						t = Toast.makeText(
						dialog.resultado.getApplicationContext(),
						dialog.resultado.getString(R.string.help_correctScoreW),
						Toast.LENGTH_LONG);
							
						t.setGravity(
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 
						0,0);
						
						t.show();						
					}
					break;
				case 1:
					// A draw needs equal scores, e.g. 2 to 2, or 0 to 0 when both fields were
					// empty; 2 to 1 shows help_correctScoreD.
					if (marcador1 == marcador2)
					{									
						// Outcome 0 stands for the draw; both teams get the same personas and
						// control changes, unlike the win and loss cases.
						MatchResult result = new MatchResult(
								ahora,
								0,
								puestoEquipo1,
								puestoEquipo2,
								nombresJugadoresEquipo1,
								nombresJugadoresEquipo2,
								marcador1,
								marcador2,
								"",
								"",
								"");
							
						// Actualiza los resultados del equipo local
						String updateTeam1 = "update personas set " +
							"partidosEmpatados=partidosEmpatados+1, " +
							"ultimoResultado=0, " +
							"fechaUltimoPartido='" +
							Formats.isoDateTimeFormat.format(ahora) +
							"' where equipo="+ indiceEquipo1;
							
						String updateTeam2 = "update personas set " +
							"partidosEmpatados=partidosEmpatados+1, " +
							"ultimoResultado=0, " +
							"fechaUltimoPartido='" +
							Formats.isoDateTimeFormat.format(ahora) +
							"' where equipo="+ indiceEquipo2;

                        // Both statements target empatesEquipo columns with the team number plus
                        // one, e.g. team numbers 1 and 2 give empatesEquipo2 and empatesEquipo3.
                        String updateControl1 = "update control set empatesEquipo" +
                                (indiceEquipo1+1) + "=empatesEquipo" + (indiceEquipo1+1) + "+1";

                        String updateControl2 = "update control set empatesEquipo" +
                                (indiceEquipo2+1) + "=empatesEquipo" + (indiceEquipo2+1) + "+1";

                        String ahoraUltimaActualizacion = "update control set " +
                                "fechaUltimaActualizacion=" +
                                "\"" + Formats.isoDateTimeFormat.format(ahora) + "\"";

                        // Same order as for a win: timestamp, both teams, both control counters,
                        // then the match insert.
                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                ahoraUltimaActualizacion);

                        dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								updateTeam1);
							
						dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								updateTeam2);

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                updateControl1);

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                updateControl2);

                        dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								result.toInsertSql());
							
						// notifica el resultado al handler
						dialog.resultado.handler.sendEmptyMessage(
								55);
					}
					else
					{
						// el marcador tiene inconsistencias. Informa al
						// usuario de esa situacion
						Toast t;
							
						t = Toast.makeText(
							dialog.resultado.getApplicationContext(),
							dialog.resultado.getString(R.string.help_correctScoreD),
							Toast.LENGTH_LONG);
								
						t.setGravity(
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 
							0,0);
								
						t.show();
					}
					break;
				case 2:
					// Team 2 wins only with a strictly higher score, e.g. 1 to 4; the updates
					// mirror case 0 with the two teams' roles swapped.
					if (marcador1 < marcador2)
					{
						// -1 records a loss from team 1's side, matching the ultimoResultado
						// written for team 1 below.
						MatchResult result = new MatchResult(
								ahora,
								-1,
								puestoEquipo1,
								puestoEquipo2,
								nombresJugadoresEquipo1,
								nombresJugadoresEquipo2,
								marcador1,
								marcador2,
								"",
								"",
								"");
							
						// Actualiza los resultados del equipo local
						String updateTeam1 = "update personas set " +
								"partidosPerdidos=partidosPerdidos+1, " +
								"ultimoResultado=-1, " +
								"fechaUltimoPartido='" +
								Formats.isoDateTimeFormat.format(ahora) +
								"' where equipo="+ indiceEquipo1;
							
						String updateTeam2 = "update personas set " +
								"partidosGanados=partidosGanados+1, " +
								"ultimoResultado=1, " +
								"fechaUltimoPartido='" +
								Formats.isoDateTimeFormat.format(ahora) +
								"' where equipo="+ indiceEquipo2;

                        // Team 1 takes the derrotas counter and team 2 the victorias counter,
                        // again at team number plus one.
                        String updateControl1 = "update control set derrotasEquipo" +
                                (indiceEquipo1+1) + "=derrotasEquipo" + (indiceEquipo1+1) + "+1";

                        String updateControl2 = "update control set victoriasEquipo" +
                                (indiceEquipo2+1) + "=victoriasEquipo" + (indiceEquipo2+1) + "+1";

                        String ahoraUltimaActualizacion = "update control set " +
                                "fechaUltimaActualizacion=" +
                                "\"" + Formats.isoDateTimeFormat.format(ahora) + "\"";

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                ahoraUltimaActualizacion);

                        dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								updateTeam1);
							
						dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								updateTeam2);

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                updateControl1);

                        dialog.resultado.executeSql(
                                dialog.resultado.databasePath,
                                updateControl2);

                        dialog.resultado.executeSql(
								dialog.resultado.databasePath,
								result.toInsertSql());
							
						// notifica el resultado al handler
						dialog.resultado.handler.sendEmptyMessage(
								55);
					}
					else
					{
						// el marcador tiene inconsistencias. Informa al
						// usuario de esa situacion
						Toast t;
							
						// Each outcome has its own help string, so the message names the outcome
						// whose scores failed.
						t = Toast.makeText(
							dialog.resultado.getApplicationContext(),
							dialog.resultado.getString(R.string.help_correctScoreL),
							Toast.LENGTH_LONG);
								
						t.setGravity(
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 
							0,0);
								
						t.show();	
					}
					break;
			}
		}
		catch (Exception e)
		{
			// Only the exception message is logged; nothing closes the dialog, so the user can
			// retry.
			GlobalFunctions.logError(dialog.resultado, "BotonAceptar", e.getMessage());
		}
	}
}
