package com.dranotec.sportsclublite.principal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.club.PlayerEntry;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Handler for DialogoSeleccionJugadores. Each message number opens a screen, shows a notice or
 * refreshes. The request codes equal the message numbers.
 */
final class PlayerListHandler extends Handler {
	final DialogoSeleccionJugadores dialog;

	PlayerListHandler(DialogoSeleccionJugadores activitylisajugadores) {
		dialog = activitylisajugadores;
	}

	public final void handleMessage(Message message) {
		try {
			// Unlisted message numbers are ignored. Any exception in a case is logged under
			// "Handler".
			switch (message.what) {
			case 3: // '\003'
				// Editor and list screens receive the database name as the "BD" extra. Editors and
				// lists use zoom transitions, while help screens fade.
				Intent intent = new Intent(dialog,
						DialogoEdicionControl.class);
				intent.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent,
						3);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Cases 15 and 16 open the same category screen, for the "posiciones" and "niveles"
			// tables respectively.
			case 15: // '\017'
				Intent intent1 = new Intent(dialog,
						DialogoListaCategorias.class);
				intent1.putExtra("BD", dialog.dbName);
				intent1.putExtra("TABLA", "posiciones");
				dialog.startActivityForResult(
						intent1,
						15);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 16: // '\020'
				Intent intent2 = new Intent(dialog,
						DialogoListaCategorias.class);
				intent2.putExtra("BD", dialog.dbName);
				intent2.putExtra("TABLA", "niveles");
				dialog.startActivityForResult(
						intent2,
						16);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 19: // '\023'
				Intent intent3 = new Intent(
						dialog,
						AyudaGenerica.class);
				intent3.putExtra("LAYOUT",
						R.layout.ayuda_seleccion_jugadores);
				intent3.putExtra("TITULO", dialog
						.getString(R.string.act_PlayerList_label));
				dialog.startActivityForResult(
						intent3, 19);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// Cases 33, 35, 36, 46, 93 and 99 only show the onlyLite toast.
			case 33: // '!'
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 35: // '#'
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 36: // '$'
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			// Cases 37 and 45 read the player under the context menu, so contextMenuInfo must be
			// set before either is posted.
			case 37: // '%'
				Intent intent4 = new Intent(
						dialog,
						DialogoEdicionJugadores.class);
				intent4.putExtra(
						"codigoJugador",
						((PlayerEntry) (dialog.players)
								.get(dialog.contextMenuInfo.position)).code);
				intent4.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent4, 37);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 38: // '&'
				Intent intent5 = new Intent(
						dialog,
						DialogoEdicionJugadores.class);
				// A codigoJugador of -1 opens the player editor without an existing player.
				intent5.putExtra("codigoJugador", -1);
				intent5.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent5, 38);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Statistics are reset before the reload, which runs without ranking updates. The
			// delete listeners reload with the after-deletion update.
			case 40: // '('
				dialog.clubManager.resetStatistics();
				dialog.reload(false, false);
				break;
			case 43: // '+'
				Intent intent6 = new Intent();
				// -1 is Activity.RESULT_OK. The empty intent carries no extras.
				dialog.setResult(-1, intent6);
				dialog.finish();
				dialog.overridePendingTransition(R.anim.entrada_por_izquierda,
						R.anim.salida_por_derecha);
				break;
			// Asks which of four ways to create teams. The preselected option comes from
			// getDrawType().
			case 44: // ','
				Intent intent7 = new Intent(dialog,
						DialogoEntrada4RadioButton.class);
				intent7
						.putExtra(
								"texto1",
								dialog
										.getString(R.string.raffletype_ratios));
				intent7
						.putExtra(
								"texto2",
								dialog
										.getString(R.string.raffletype_ranking));
				intent7
						.putExtra(
								"texto3",
								dialog
										.getString(R.string.raffletype_nostats));
				intent7
						.putExtra(
								"texto4",
								dialog
										.getString(R.string.raffletype_random));
				intent7
						.putExtra(
								"explica1",
								dialog
										.getString(R.string.act_tag_controlEdit_text08a));
				intent7
						.putExtra(
								"explica2",
								dialog
										.getString(R.string.act_tag_controlEdit_text08b));
				intent7
						.putExtra(
								"explica3",
								dialog
										.getString(R.string.act_tag_controlEdit_text08c));
				intent7
						.putExtra(
								"explica4",
								dialog
										.getString(R.string.act_tag_controlEdit_text08d));
				intent7
						.putExtra(
								"encabezado",
								dialog
										.getString(R.string.question_howCreateTeams));
				intent7.putExtra(
						"opcionEscogida",
						dialog.clubManager
								.getDrawType());
				dialog.startActivityForResult(
						intent7, 44);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 45: // '-'
				Intent intent8 = new Intent(
						dialog,
						DialogoResumenJugador.class);
				intent8.putExtra(
						"CODIGO",
						((PlayerEntry) (dialog.players)
								.get(dialog.contextMenuInfo.position)).code);
				intent8.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent8, 45);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 46: // '.'
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 47: // '/'
				Intent intent9 = new Intent(
						dialog,
						AyudaGenerica.class);
				intent9.putExtra("LAYOUT",
						R.layout.ayuda_bienvenida);
				intent9.putExtra("TITULO", dialog
						.getString(R.string.frase_titulobienvenida));
				dialog.startActivityForResult(
						intent9, 47);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 48: // '0'
				Intent intent10 = new Intent(
						dialog,
						AyudaGenerica.class);
				intent10.putExtra("LAYOUT",
						R.layout.ayuda_opcionesclub);
				intent10.putExtra("TITULO", dialog
						.getString(R.string.frase_tituloopcconclu));
				dialog.startActivityForResult(
						intent10, 48);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 49: // '1'
				Intent intent11 = new Intent(
						dialog,
						AyudaGenerica.class);
				intent11.putExtra("LAYOUT",
						R.layout.ayuda_faq);
				intent11.putExtra("TITULO",
						dialog.getString(R.string.howto00));
				dialog.startActivityForResult(
						intent11, 49);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// RemoveTeamTask also posts 90 once teams have been drawn.
			case 90: // 'Z'
				Intent intent12 = new Intent(
						dialog,
						DialogoListaEquiposSorteados.class);
				intent12.putExtra("BD", dialog.dbName);
				intent12.putExtra("TODOS", "NO");
				dialog.startActivityForResult(
						intent12, 90);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 91: // '['
				Intent intent13 = new Intent(
						dialog,
						DialogoListaMVP.class);
				intent13.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent13, 91);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 92: // '\\'
				Intent intent14 = new Intent(
						dialog,
						DialogoListaMaximosAnotadores.class);
				intent14.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent14, 92);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			case 93: // ']'
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 94: // '^'
				Intent intent15 = new Intent(
						dialog,
						DialogoListaResultados.class);
				intent15.putExtra("BD", dialog.dbName);
				dialog.startActivityForResult(
						intent15, 94);
				dialog.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;
			// Cases 95 to 97 open the cancelable help screen, each with its own title and layout.
			case 95: // '_'
				Intent intent16 = new Intent(
						dialog,
						AyudaGenericaCancelable.class);
				intent16.putExtra("TITULO", dialog
						.getString(R.string.help_nolevels));
				intent16
						.putExtra(
								"LAYOUT",
								R.layout.ayuda_niveles_vacios);
				dialog.startActivityForResult(
						intent16, 95);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 96: // '`'
				Intent intent17 = new Intent(
						dialog,
						AyudaGenericaCancelable.class);
				intent17
						.putExtra(
								"TITULO",
								dialog
										.getString(R.string.help_nopositions));
				intent17
						.putExtra(
								"LAYOUT",
								R.layout.ayuda_posiciones_vacias);
				dialog.startActivityForResult(
						intent17, 96);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 97: // 'a'
				Intent intent18 = new Intent(
						dialog,
						AyudaGenericaCancelable.class);
				intent18
						.putExtra(
								"TITULO",
								dialog
										.getString(R.string.help_noplayers));
				intent18
						.putExtra(
								"LAYOUT",
								R.layout.ayuda_jugadores_vacios);
				dialog.startActivityForResult(
						intent18, 97);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			// Case 98 uses the check-box help variant, whose box text goes in MENSAJECHECK.
			case 98: // 'b'
				Intent intent19 = new Intent(
						dialog,
						AyudaGenericaCheck.class);
				intent19
						.putExtra(
								"TITULO",
								dialog
										.getString(R.string.frase_tituloSeguirTrabajando));
				intent19.putExtra(
						"LAYOUT",
						R.layout.ayuda_yahoraque);
				intent19
						.putExtra(
								"MENSAJECHECK",
								dialog
										.getString(R.string.frase_dontdisplay));
				dialog.startActivityForResult(
						intent19, 98);
				dialog.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 99: // 'c'
				GlobalFunctions
						.showCustomToast(
								dialog,
								dialog
										.getString(R.string.onlyLite),
								R.drawable.icon2);
				break;
			case 301:
				// The layout is rebuilt before the empty checks run.
				dialog.setupLayout();
				dialog.checkEmptyConditions();
				break;
			default:
				break;
			}
		} catch (Exception exception) {
			GlobalFunctions.logError(dialog,
					"Handler",
					exception.getMessage());
		}
	}
}
