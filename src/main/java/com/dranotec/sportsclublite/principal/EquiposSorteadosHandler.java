package com.dranotec.sportsclublite.principal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Codes: 33 reloads the lists, 31 closes with RESULT_OK (-1), 34 opens the four-option team
 * creation dialog.
 */
final class EquiposSorteadosHandler extends Handler {
    final DialogoListaEquiposSorteados sorteados;

    EquiposSorteadosHandler(DialogoListaEquiposSorteados listaequipos) {
        sorteados = listaequipos;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        try {
	        switch (paramMessage.what) {
	        // Volver a cargar los resultados a la pantalla y refrescar la pantalla con los nuevos datos 
	        case 33: sorteados.loadLists(); break;
	        // Finalizar esta actividad y devolver el resultado a la principal
	        case 31: Intent cerrarIntent = new Intent();
	        sorteados.setResult(-1, cerrarIntent);
	        sorteados.finish();
	        sorteados.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
	        break;
	        case 34: // Crear nuevos equipos
	            Intent entradaintent = new Intent(sorteados, DialogoEntrada4RadioButton.class);
	            entradaintent.putExtra("texto1", sorteados.getString(R.string.raffletype_ratios));
	            entradaintent.putExtra("texto2", sorteados.getString(R.string.raffletype_ranking));
	            entradaintent.putExtra("texto3", sorteados.getString(R.string.raffletype_nostats));
	            entradaintent.putExtra("texto4", sorteados.getString(R.string.raffletype_random));
	            entradaintent.putExtra("explica1", sorteados.getString(R.string.act_tag_controlEdit_text08a));
	            entradaintent.putExtra("explica2", sorteados.getString(R.string.act_tag_controlEdit_text08b));
	            entradaintent.putExtra("explica3", sorteados.getString(R.string.act_tag_controlEdit_text08c));
	            entradaintent.putExtra("explica4", sorteados.getString(R.string.act_tag_controlEdit_text08d));
	            entradaintent.putExtra("encabezado", sorteados.getString(R.string.question_howCreateTeams));
	            // getDrawType() is passed as opcionEscogida; the answer returns under
	            // request code 34.
	            entradaintent.putExtra("opcionEscogida", sorteados.teamDatabase.getDrawType());
	            sorteados.startActivityForResult(entradaintent, 34);
	            sorteados.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	            break;
	        }
	    } catch (Exception e) {
	        // Failures are only logged, so a failed reload leaves the screen as it was.
	        GlobalFunctions.logError(sorteados, "Handler", e.getMessage());
	    }
    }
}
