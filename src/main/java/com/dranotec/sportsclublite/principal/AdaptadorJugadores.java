/*
 * Supplies player rows for the drawn-teams screen from a list of JugadorEquipo objects. The
 * superclass gets an empty String array of the same size, and that array only sets the row count.
 * Every row's data is read from the players list. Each row takes its background and text colours
 * from the owning screen's lightColor and darkColor, and failures are logged through that screen.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import app.club.JugadorEquipo;

import java.util.ArrayList;

import global.GlobalFunctions;

public final class AdaptadorJugadores extends ArrayAdapter {
    /**
     * The owning screen, used for logging and as the source of the row colours.
     */
    final DialogoListaEquiposSorteados sorteados;
    /**
     * Raw list; each element is cast to JugadorEquipo in getView, so any other element type fails
     * there.
     */
    ArrayList players;
    private LayoutInflater inflater;

    public AdaptadorJugadores(DialogoListaEquiposSorteados listaEquipos, Context context, ArrayList jugadores) {
        // For example, ten players give a ten-slot array of nulls, so the list shows ten rows, and
        // position indexes into players.
        super(context, R.id.teamplayer_namesJ, new String[jugadores.size()]);
        sorteados = listaEquipos;
        try {
        	players = jugadores;
        	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        	// Only the logging happens on failure: the adapter still exists without an inflater,
        	// and when the message is null a fixed placeholder text is logged instead.
        	GlobalFunctions.logError(sorteados, "ConstructorAdaptador", (e.getMessage() == null ? "No hay mensaje \ufffdnull?" : e.getMessage()));
        }
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View view = null;
        VistaFilaJugador viewFilaJugador;
        JugadorEquipo jugadorEquipo;
        try {
        	viewFilaJugador = new VistaFilaJugador();
        	jugadorEquipo = (JugadorEquipo) players.get(position);
        	// A fresh row is inflated on every call, and convertView is not used.
        	view = inflater.inflate(R.layout.team_row_jugador_v2, null);
        	viewFilaJugador.ratioView = (TextView) view.findViewById(R.id.teamplayer_ratioJ);
        	viewFilaJugador.positionView = (TextView) view.findViewById(R.id.teamplayer_posicJ);
        	viewFilaJugador.nameView = (TextView) view.findViewById(R.id.teamplayer_namesJ);
        	viewFilaJugador.statusView = (TextView) view.findViewById(R.id.teamplayer_estatJ);
        	viewFilaJugador.imageView = (ImageView) view.findViewById(R.id.teamplayer_imagepath);
        	view.setTag(viewFilaJugador);
        	
        	// The holder is read back from the tag it was just given, so it is the same object.
        	viewFilaJugador = (VistaFilaJugador) view.getTag();
        	viewFilaJugador.positionView.setText(jugadorEquipo.position);
        	viewFilaJugador.nameView.setText(jugadorEquipo.name);
        	viewFilaJugador.statusView.setText(jugadorEquipo.status);
        	viewFilaJugador.ratioView.setText(jugadorEquipo.ratio);
        	// Each row gets the default avatar drawable, whatever the player.
        	viewFilaJugador.imageView.setImageResource(R.drawable.default_avatar);
        	
        	// The background uses the light colour, and all four text fields use the dark colour.
        	view.setBackgroundColor(sorteados.lightColor);
        	viewFilaJugador.positionView.setTextColor(sorteados.darkColor);
        	viewFilaJugador.nameView.setTextColor(sorteados.darkColor);
        	viewFilaJugador.statusView.setTextColor(sorteados.darkColor);
        	viewFilaJugador.ratioView.setTextColor(sorteados.darkColor);

        } catch (Exception e) {
        	GlobalFunctions.logError(sorteados, "AdaptadorGetView", (e.getMessage() == null ? "No hay mensaje \ufffdnull?" : e.getMessage()));
        	// On any failure, including a missing inflater or a bad cast, the row is returned as
        	// null after logging.
        	view = null;
		}
        return view;
    }
}
