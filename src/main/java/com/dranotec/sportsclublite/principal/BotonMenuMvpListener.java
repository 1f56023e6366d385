package com.dranotec.sportsclublite.principal;

import android.view.View;

final class BotonMenuMvpListener implements View.OnClickListener {
	final DialogoListaMVP mvp;

	BotonMenuMvpListener(DialogoListaMVP listamvp) {
        mvp = listamvp;
    }

    @Override
	public final void onClick(View v) {
        mvp.openOptionsMenu();
    }
}
