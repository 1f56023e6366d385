/*
 * Sets pendingRawResId to the basketball template for index 0 and to the football template for any
 * other index, then posts message 3 to messageHandler.
 */
package com.dranotec.sportsclublite.principal;

import android.content.DialogInterface;

import com.dranotec.sportsclublite.R;

final class SportChoiceListener implements DialogInterface.OnClickListener {
    final ShowSportDialogListener owner;

    SportChoiceListener(ShowSportDialogListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any index other than 0 selects football. With two items, that is index 1, soccer.
        if(which == 0) {
            owner.dialog.pendingRawResId = R.raw.plantilla_basket;
            owner.dialog.messageHandler
                    .sendEmptyMessage(3);
        }
        else
        {
            owner.dialog.pendingRawResId = R.raw.plantilla_futbol;
            owner.dialog.messageHandler
                    .sendEmptyMessage(3);
        }
    }
}
