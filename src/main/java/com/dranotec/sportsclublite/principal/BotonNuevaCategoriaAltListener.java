package com.dranotec.sportsclublite.principal;

import android.view.View;

final class BotonNuevaCategoriaAltListener implements View.OnClickListener {
    final DialogoListaCategorias categorias;

    BotonNuevaCategoriaAltListener(DialogoListaCategorias listacategorias) {
        categorias = listacategorias;
    }
    @Override
    public final void onClick(View v) {
        // Posts the same code 33 as BotonNuevaCategoriaListener, so both controls behave alike.
        categorias.handler.sendEmptyMessage(33);
    }
}
