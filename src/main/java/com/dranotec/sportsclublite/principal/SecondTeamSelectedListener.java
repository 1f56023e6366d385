/*
 * This listener mirrors FirstTeamSelectedListener. Whenever the second team spinner changes, it
 * shows that team's players from selectedValues. If the first spinner is on the same position, it
 * moves the first spinner to the next one, so the accept listener normally receives two different
 * teams.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

final class SecondTeamSelectedListener implements AdapterView.OnItemSelectedListener {
    final ResultadoSinMarcadorDialog          dialog;
    final DialogoAnotarResultadoSinMarcador   activity;

    SecondTeamSelectedListener(final ResultadoSinMarcadorDialog dialog, final DialogoAnotarResultadoSinMarcador activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    /** Muestra los jugadores del segundo equipo y evita que ambos selectores elijan el mismo equipo. */
    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        dialog.team2PlayersView.setText(dialog.owner.getString(com.dranotec.sportsclublite.R.string.word_PLAYERS) + ": " + dialog.selectedValues[dialog.team2Spinner.getSelectedItemPosition()]);
        // The wrap-around count is taken from team1Spinner, as in the first listener, even though
        // this handler reacts to team2Spinner.
        final int options = dialog.team1Spinner.getCount();
        if (options > 1) {
            final int first = dialog.team1Spinner.getSelectedItemPosition();
            final int second = dialog.team2Spinner.getSelectedItemPosition();
            if (first == second) {
                // For example, with 4 options and both spinners at 3, the first moves to (3+1)%4 =
                // 0. The first listener then finds different positions and does not move this
                // spinner back.
                dialog.team1Spinner.setSelection((second + 1) % options);
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
