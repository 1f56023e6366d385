/*
 * Click listener that ignores the clicked view and shows a custom toast on the editing dialog with
 * the onlyLite string and icon2.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class LiteFeatureClickListener1 implements android.view.View.OnClickListener
{
	final DialogoEdicionJugadores dialog;

	LiteFeatureClickListener1(DialogoEdicionJugadores jugadores)
	{
		dialog = jugadores;
	}

	public final void onClick(View view)
	{
		GlobalFunctions.showCustomToast(dialog, dialog.getString(R.string.onlyLite), R.drawable.icon2);
	}
}
