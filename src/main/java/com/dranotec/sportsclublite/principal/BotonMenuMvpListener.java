package com.dranotec.sportsclublite.principal;

import android.view.View;

/**
 * Opens the options menu of the MVP list screen on every click.
 */
final class BotonMenuMvpListener implements View.OnClickListener {
	final DialogoListaMVP mvp;

	BotonMenuMvpListener(DialogoListaMVP listaMvp) {
        mvp = listaMvp;
    }

    @Override
	public final void onClick(View v) {
        mvp.openOptionsMenu();
    }
}
