package com.dranotec.sportsclublite.principal;

import android.view.View;

final class BotonNuevaCategoriaListener implements View.OnClickListener {
    final DialogoListaCategorias categorias;

    BotonNuevaCategoriaListener(DialogoListaCategorias listaCategorias) {
        categorias = listaCategorias;
    }
    @Override
    public final void onClick(View v) {
        // Posts MENU_NUEVA, the new-category request, to the list screen's handler.
        categorias.handler.sendEmptyMessage(DialogoListaCategorias.MENU_NUEVA);
    }
}
