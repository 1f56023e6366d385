package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Codes: 33 reloads the lists, 31 closes with RESULT_OK, 34 opens the four-option team
 * creation dialog.
 */
final class EquiposSorteadosHandler extends Handler {
    final DialogoListaEquiposSorteados sorteados;

    EquiposSorteadosHandler(DialogoListaEquiposSorteados listaEquipos) {
        sorteados = listaEquipos;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
	        switch (msg.what) {
	        // Volver a cargar los resultados a la pantalla y refrescar la pantalla con los nuevos datos 
	        case 33: sorteados.loadLists(); break;
	        // Finalizar esta actividad y devolver el resultado a la principal
	        case 31: sorteados.setResult(Activity.RESULT_OK, new Intent());
	        sorteados.finish();
	        sorteados.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
	        break;
	        case 34: // Crear nuevos equipos
	            Intent entradaIntent = new Intent(sorteados, DialogoEntrada4RadioButton.class);
	            entradaIntent.putExtra("texto1", sorteados.getString(R.string.raffletype_ratios));
	            entradaIntent.putExtra("texto2", sorteados.getString(R.string.raffletype_ranking));
	            entradaIntent.putExtra("texto3", sorteados.getString(R.string.raffletype_nostats));
	            entradaIntent.putExtra("texto4", sorteados.getString(R.string.raffletype_random));
	            entradaIntent.putExtra("explica1", sorteados.getString(R.string.act_tag_controlEdit_text08a));
	            entradaIntent.putExtra("explica2", sorteados.getString(R.string.act_tag_controlEdit_text08b));
	            entradaIntent.putExtra("explica3", sorteados.getString(R.string.act_tag_controlEdit_text08c));
	            entradaIntent.putExtra("explica4", sorteados.getString(R.string.act_tag_controlEdit_text08d));
	            entradaIntent.putExtra("encabezado", sorteados.getString(R.string.question_howCreateTeams));
	            // getDrawType() is passed as opcionEscogida; the answer returns under
	            // request code 34.
	            entradaIntent.putExtra("opcionEscogida", sorteados.teamDatabase.getDrawType());
	            sorteados.startActivityForResult(entradaIntent, 34);
	            sorteados.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        }
	    } catch (Exception e) {
	        // Failures are only logged, so a failed reload leaves the screen as it was.
	        GlobalFunctions.logError(sorteados, "Handler", e.getMessage());
	    }
    }
}
