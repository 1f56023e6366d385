package com.dranotec.sportsclublite.principal;

import android.view.View;

final class ScorersCancelListener implements View.OnClickListener
{
    final ScorersResultDialog holder;
    final DialogoAnotarResultadoMasAnotadores activity;

    ScorersCancelListener(
            ScorersResultDialog holder,
            DialogoAnotarResultadoMasAnotadores activity)
    {
        this.holder = holder;
        this.activity = activity;
    }

    /**
     * Cancel only posts 52. Dismissing the dialog and setting the result happen in the activity's
     * handler.
     */
    public final void onClick(View src)
    {
        holder.activity.handler.sendEmptyMessage(52);
    }
}
