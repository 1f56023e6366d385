/*
 * Toggles a player's selection when its grid row is tapped. The row's background and name weight
 * change, and the club manager's selection and the entry's seleccionado flag are updated together.
 * The header text is then rewritten with the new selected and total counts.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.club.PlayerEntry;

import com.dranotec.sportsclublite.R;

final class JugadorItemClickListener implements AdapterView.OnItemClickListener {

    final DialogoSeleccionJugadores dialogo;

    JugadorItemClickListener(DialogoSeleccionJugadores dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public final void onItemClick(final AdapterView parent, View v, int position, long id) {
        LayoutInflater inflater = (LayoutInflater)
                dialogo.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vista;
        if (v == null) {
            vista = inflater.inflate(R.layout.player_grid_row_new, null);
        } else {
            vista = v;
        }

        // The name view is looked up in vista, which is the tapped row itself whenever v is given.
        TextView nombre = (TextView) vista.findViewById(R.id.player_names);

        // The entry's seleccionado flag decides the direction, so it must stay in step with the
        // club manager's selection; both branches update the two together.
        if (((PlayerEntry) dialogo.players.get(position)).seleccionado) {
            v.setBackgroundResource(R.drawable.shape_unselected);
            nombre.setTypeface(null, Typeface.NORMAL);
            dialogo.clubManager.deselectPlayer(((PlayerEntry) dialogo.players.get(position)).id);
            ((PlayerEntry) dialogo.players.get(position)).seleccionado = false;
        } else {
            v.setBackgroundResource(R.drawable.shape_selected);
            nombre.setTypeface(null, Typeface.BOLD);
            dialogo.clubManager.selectPlayer(((PlayerEntry) dialogo.players.get(position)).id);
            ((PlayerEntry) dialogo.players.get(position)).seleccionado = true;
        }

        // With 5 selected out of 12 players, the three localized parts are joined around 5 and 12,
        // separated by single spaces.
        dialogo.playersInfoView.setText(dialogo.getString(R.string.act_header_selplayer_selected1) + " "
                + dialogo.clubManager.countSelectedPlayers() + " "
                + dialogo.getString(R.string.act_header_selplayer_selected2) + " "
                + dialogo.clubManager.getPlayerCount() + " "
                + dialogo.getString(R.string.act_header_selplayer_selected3));
    }
}
