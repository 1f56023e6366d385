/*
 * Sends code 52 to the activity's handler on a cancel tap, the same code the back key and a failed
 * dialog setup send.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;

final class ScorersCancelListener implements View.OnClickListener
{
    final ScorersResultDialog dialog;
    final DialogoAnotarResultadoMasAnotadores activity;

    ScorersCancelListener(
            ScorersResultDialog dialog,
            DialogoAnotarResultadoMasAnotadores activity)
    {
        this.dialog = dialog;
        this.activity = activity;
    }

    public final void onClick(View src)
    {
        dialog.activity.handler.sendEmptyMessage(52);
    }
}
