package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranotec.sportsclublite.R;

final class BotonSalirCategoriasListener implements View.OnClickListener {
    final DialogoListaCategorias categorias;

    BotonSalirCategoriasListener(DialogoListaCategorias listaCategorias) {
        categorias= listaCategorias;
    }
    @Override
    public final void onClick(View v) {
        // Finishes directly with RESULT_OK and the zoom animation, the same as handler code
        // 31, without going through the handler.
        categorias.setResult(Activity.RESULT_OK,new Intent());
        categorias.finish();
        categorias.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_innn);
    }
}
