/*
 * Handler that turns message codes posted to the player-list activity into actions. Most codes
 * start another activity for a result, passing the club database name as "BD", and use the message
 * code itself as the request code. Other codes show the onlyLite toast, reset statistics, finish
 * with RESULT_OK or rebuild the layout. Cases 37 and 45 read the player at
 * contextMenuInfo.position, so a context-menu selection must be set first. Any exception is logged
 * under "Handler" and the message is dropped. Unknown codes do nothing.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.club.PlayerEntry;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class PlayerListHandler extends Handler {
	final DialogoSeleccionJugadores dialog;

	PlayerListHandler(DialogoSeleccionJugadores dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message message) {
		try {
			switch (message.what) {
			// Opens the control editor for the current database, with request code 3 to match the
			// message.
			case 3:
				Intent intent = new Intent(dialog,
						DialogoEdicionControl.class);
				intent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent,
						3);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Cases 15 and 16 open the same category list and differ only in TABLA: posiciones
			// here and niveles in case 16.
			case 15:
				Intent positionsIntent = new Intent(dialog,
						DialogoListaCategorias.class);
				positionsIntent.putExtra("BD", dialog.dbName);
				positionsIntent.putExtra("TABLA", "posiciones");
				dialog.startActivityForResult(
						positionsIntent,
						15);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 16:
				Intent levelsIntent = new Intent(dialog,
						DialogoListaCategorias.class);
				levelsIntent.putExtra("BD", dialog.dbName);
				levelsIntent.putExtra("TABLA", "niveles");
				dialog.startActivityForResult(
						levelsIntent,
						16);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Help screens use fade transitions, while editors and lists use zoom.
			case 19:
				Intent helpIntent = new Intent(
						dialog,
						AyudaGenerica.class);
				helpIntent.putExtra("LAYOUT",
						R.layout.ayuda_seleccion_jugadores);
				helpIntent.putExtra("TITULO", dialog
						.getString(R.string.act_PlayerList_label));
				dialog.startActivityForResult(
						helpIntent, 19);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// Codes 33, 35, 36, 46, 93 and 99 all show the same onlyLite toast and start nothing.
			case 33:
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 35:
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 36:
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			// Edits the player at the context-menu position. An out-of-range position throws here
			// and is only logged.
			case 37:
				Intent editPlayerIntent = new Intent(
						dialog,
						DialogoEdicionJugadores.class);
				editPlayerIntent.putExtra(
						"codigoJugador",
						((PlayerEntry) (dialog.players)
								.get(dialog.contextMenuInfo.position)).code);
				editPlayerIntent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						editPlayerIntent, 37);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 38:
				Intent newPlayerIntent = new Intent(
						dialog,
						DialogoEdicionJugadores.class);
				// -1 takes the place of a player code, whereas case 37 passes the selected
				// player's code under the same key.
				newPlayerIntent.putExtra("codigoJugador", -1);
				newPlayerIntent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						newPlayerIntent, 38);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Statistics are reset before the reload, which runs without ranking updates. The
			// delete listeners reload with the after-deletion update.
			case 40:
				dialog.clubManager.resetStatistics();
				dialog.reload(false, false);
				break;
			case 43:
				// The empty intent carries no extras.
				dialog.setResult(Activity.RESULT_OK, new Intent());
				// setResult is called before finish, so the caller receives RESULT_OK.
				dialog.finish();
				dialog.overridePendingTransition(R.anim.entrada_por_izquierda,
						R.anim.salida_por_derecha);
				break;
			// Asks which of four ways to create teams. The preselected option comes from
			// getDrawType().
			case 44:
				Intent drawTypeIntent = new Intent(dialog,
						DialogoEntrada4RadioButton.class);
				// texto1 to texto4 and explica1 to explica4 pair each draw-type label with its
				// explanation by number.
				drawTypeIntent
						.putExtra(
								"texto1",
								dialog
										.getString(R.string.raffletype_ratios));
				drawTypeIntent
						.putExtra(
								"texto2",
								dialog
										.getString(R.string.raffletype_ranking));
				drawTypeIntent
						.putExtra(
								"texto3",
								dialog
										.getString(R.string.raffletype_nostats));
				drawTypeIntent
						.putExtra(
								"texto4",
								dialog
										.getString(R.string.raffletype_random));
				drawTypeIntent
						.putExtra(
								"explica1",
								dialog
										.getString(R.string.act_tag_controlEdit_text08a));
				drawTypeIntent
						.putExtra(
								"explica2",
								dialog
										.getString(R.string.act_tag_controlEdit_text08b));
				drawTypeIntent
						.putExtra(
								"explica3",
								dialog
										.getString(R.string.act_tag_controlEdit_text08c));
				drawTypeIntent
						.putExtra(
								"explica4",
								dialog
										.getString(R.string.act_tag_controlEdit_text08d));
				drawTypeIntent
						.putExtra(
								"encabezado",
								dialog
										.getString(R.string.question_howCreateTeams));
				drawTypeIntent.putExtra(
						"opcionEscogida",
						dialog.clubManager
								.getDrawType());
				dialog.startActivityForResult(
						drawTypeIntent, 44);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// Shows the summary for the context-menu player, passed as CODIGO rather than
			// codigoJugador.
			case 45:
				Intent summaryIntent = new Intent(
						dialog,
						DialogoResumenJugador.class);
				summaryIntent.putExtra(
						"CODIGO",
						((PlayerEntry) (dialog.players)
								.get(dialog.contextMenuInfo.position)).code);
				summaryIntent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						summaryIntent, 45);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 46:
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			// Codes 47, 48 and 49 each open AyudaGenerica with their own layout and title:
			// welcome, club options and FAQ.
			case 47:
				Intent welcomeIntent = new Intent(
						dialog,
						AyudaGenerica.class);
				welcomeIntent.putExtra("LAYOUT",
						R.layout.ayuda_bienvenida);
				welcomeIntent.putExtra("TITULO", dialog
						.getString(R.string.frase_titulobienvenida));
				dialog.startActivityForResult(
						welcomeIntent, 47);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 48:
				Intent clubOptionsIntent = new Intent(
						dialog,
						AyudaGenerica.class);
				clubOptionsIntent.putExtra("LAYOUT",
						R.layout.ayuda_opcionesclub);
				clubOptionsIntent.putExtra("TITULO", dialog
						.getString(R.string.frase_tituloopcconclu));
				dialog.startActivityForResult(
						clubOptionsIntent, 48);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 49:
				Intent faqIntent = new Intent(
						dialog,
						AyudaGenerica.class);
				faqIntent.putExtra("LAYOUT",
						R.layout.ayuda_faq);
				faqIntent.putExtra("TITULO",
						dialog.getString(R.string.howto00));
				dialog.startActivityForResult(
						faqIntent, 49);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// DrawTeamsTask also posts 90 once teams have been drawn.
			case 90:
				Intent drawnTeamsIntent = new Intent(
						dialog,
						DialogoListaEquiposSorteados.class);
				drawnTeamsIntent.putExtra("BD", dialog.dbName);
				drawnTeamsIntent.putExtra("TODOS", "NO");
				dialog.startActivityForResult(
						drawnTeamsIntent, 90);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Codes 91, 92 and 94 open the MVP, top-scorer and results lists, and each passes only
			// BD.
			case 91:
				Intent mvpIntent = new Intent(
						dialog,
						DialogoListaMVP.class);
				mvpIntent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						mvpIntent, 91);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 92:
				Intent topScorersIntent = new Intent(
						dialog,
						DialogoListaMaximosAnotadores.class);
				topScorersIntent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						topScorersIntent, 92);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 93:
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 94:
				Intent resultsIntent = new Intent(
						dialog,
						DialogoListaResultados.class);
				resultsIntent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						resultsIntent, 94);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Codes 95 to 97 open the cancelable help for an empty levels, positions or players
			// list, and the title string says which.
			case 95:
				Intent noLevelsIntent = new Intent(
						dialog,
						AyudaGenericaCancelable.class);
				noLevelsIntent.putExtra("TITULO", dialog
						.getString(R.string.help_nolevels));
				noLevelsIntent
						.putExtra(
								"LAYOUT",
								R.layout.ayuda_niveles_vacios);
				dialog.startActivityForResult(
						noLevelsIntent, 95);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 96:
				Intent noPositionsIntent = new Intent(
						dialog,
						AyudaGenericaCancelable.class);
				noPositionsIntent
						.putExtra(
								"TITULO",
								dialog
										.getString(R.string.help_nopositions));
				noPositionsIntent
						.putExtra(
								"LAYOUT",
								R.layout.ayuda_posiciones_vacias);
				dialog.startActivityForResult(
						noPositionsIntent, 96);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 97:
				Intent noPlayersIntent = new Intent(
						dialog,
						AyudaGenericaCancelable.class);
				noPlayersIntent
						.putExtra(
								"TITULO",
								dialog
										.getString(R.string.help_noplayers));
				noPlayersIntent
						.putExtra(
								"LAYOUT",
								R.layout.ayuda_jugadores_vacios);
				dialog.startActivityForResult(
						noPlayersIntent, 97);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// Case 98 uses the checkbox variant of the help screen and passes frase_dontdisplay as
			// MENSAJECHECK.
			case 98:
				Intent whatNextIntent = new Intent(
						dialog,
						AyudaGenericaCheck.class);
				whatNextIntent
						.putExtra(
								"TITULO",
								dialog
										.getString(R.string.frase_tituloSeguirTrabajando));
				whatNextIntent.putExtra(
						"LAYOUT",
						R.layout.ayuda_yahoraque);
				whatNextIntent
						.putExtra(
								"MENSAJECHECK",
								dialog
										.getString(R.string.frase_dontdisplay));
				dialog.startActivityForResult(
						whatNextIntent, 98);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 99:
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 301:
				// The order is fixed: setupLayout runs first, then checkEmptyConditions.
				dialog.setupLayout();
				dialog.checkEmptyConditions();
				break;
			default:
				break;
			}
		} catch (Exception exception) {
			// Only getMessage is logged, and it can be null.
			GlobalFunctions.logError(dialog,
					"Handler",
					exception.getMessage());
		}
	}
}
