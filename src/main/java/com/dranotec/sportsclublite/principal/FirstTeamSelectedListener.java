/*
 * This listener keeps the two team spinners of the no-score result dialog from showing the same
 * team. Whenever the first spinner changes, it shows that team's players from selectedValues. If
 * the second spinner sits on the same position, it moves the second spinner to the next one.
 * SecondTeamSelectedListener does the mirror image for the second spinner.
 */
package com.dranotec.sportsclublite.principal;

import android.view.View;
import android.widget.AdapterView;

final class FirstTeamSelectedListener implements AdapterView.OnItemSelectedListener {
    final ResultadoSinMarcadorDialog          dialog;
    final DialogoAnotarResultadoSinMarcador   activity;

    FirstTeamSelectedListener(final ResultadoSinMarcadorDialog dialog, final DialogoAnotarResultadoSinMarcador activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    /** Muestra los jugadores del primer equipo y evita que ambos selectores elijan el mismo equipo. */
    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // selectedValues is indexed by spinner position, like selectedIndexes in
        // AcceptResultClickListener.
        dialog.team1PlayersView.setText(dialog.owner.getString(com.dranotec.sportsclublite.R.string.word_PLAYERS) + ": " + dialog.selectedValues[dialog.team1Spinner.getSelectedItemPosition()]);
        final int options = dialog.team1Spinner.getCount();
        // With a single option both spinners must stay on it, which is why the accept listener
        // still checks for equal teams.
        if (options > 1) {
            final int first = dialog.team1Spinner.getSelectedItemPosition();
            final int second = dialog.team2Spinner.getSelectedItemPosition();
            if (first == second) {
                // For example, with 3 options and both spinners at 2, the second moves to (2+1)%3
                // = 0. Its own listener then sees different positions and leaves the first spinner
                // alone.
                dialog.team2Spinner.setSelection((second + 1) % options);
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
