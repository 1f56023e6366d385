/*
 * Grid adapter for the player selection screen that draws each PlayerEntry from the given list.
 * Each row shows name, position and level texts, four status icons, and a selected or unselected
 * background with a bold or normal name. The club manager's player list view setting picks between
 * two row layouts. Only layout 0 also shows a photo, always set to the default avatar.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.club.PlayerEntry;

import com.dranotec.sportsclublite.R;

import java.util.ArrayList;

public final class JugadoresAdapter extends ArrayAdapter {

    //region Fields
    final DialogoSeleccionJugadores dialogo;
    private ArrayList jugadores = null;
    private LayoutInflater inflater;
    //endregion

    //region Constructor
    public JugadoresAdapter(DialogoSeleccionJugadores dialogo,
            Context context, ArrayList jugadores) {
        // The superclass gets an array of nulls only to fix the row count at jugadores.size().
        // Rows are drawn from jugadores, not from that array.
        super(context, R.id.player_names, new String[jugadores.size()]);

        this.dialogo = dialogo;
        this.jugadores = jugadores;
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    //endregion

    @Override
    public final View getView(final int position, View vista, final ViewGroup parent) {

        View v = vista;
        if (v == null) {
            // The layout is chosen only when a new row is inflated; a recycled row keeps the
            // layout it was made with.
            if (dialogo.clubManager.getPlayerListView() == 0) {
                v = inflater.inflate(R.layout.player_grid_row_new, null);
            } else {
                v = inflater.inflate(R.layout.player_grid_row_new2, null);
            }
        }

        // A fresh holder is built and tagged on every call, so its views always belong to the row
        // being drawn.
        JugadorViewHolder viewHolder = new JugadorViewHolder(this);
        viewHolder.nombre = (TextView) v.findViewById(R.id.player_names);
        viewHolder.posicion = (TextView) v.findViewById(R.id.player_posic);
        viewHolder.nivel = (TextView) v.findViewById(R.id.player_nivel);
        viewHolder.iconoMiembro = (ImageView) v.findViewById(R.id.icono_miembro);
        viewHolder.iconoDinero = (ImageView) v.findViewById(R.id.icono_dinero);
        viewHolder.iconoEstadisticas = (ImageView) v.findViewById(R.id.icono_estadisticas);
        viewHolder.iconoRatio = (ImageView) v.findViewById(R.id.icono_ratio);

        // Only layout 0 gets a photo view. For the other layout foto stays null, and the photo
        // step below is skipped.
        if (dialogo.clubManager.getPlayerListView() == 0) {
            viewHolder.foto = (ImageView) v.findViewById(R.id.player_photo);
        }
        v.setTag(viewHolder);

        JugadorViewHolder holder = (JugadorViewHolder) v.getTag();
        PlayerEntry jugador = (PlayerEntry) jugadores.get(position);
        holder.nombre.setText(jugador.nombre);
        holder.posicion.setText(jugador.posicion);
        holder.nivel.setText(jugador.nivel);
        // The photo is only looked up for the first row layout
        if (holder.foto != null) {
            holder.foto.setImageResource(R.drawable.default_avatar);
        }
        // Both branches set the background and typeface, so a recycled row never keeps another
        // player's selection look.
        if (jugador.seleccionado) {
            v.setBackgroundResource(R.drawable.shape_selected);
            holder.nombre.setTypeface(null, Typeface.BOLD);
        } else {
            v.setBackgroundResource(R.drawable.shape_unselected);
            holder.nombre.setTypeface(null, Typeface.NORMAL);
        }
        // The icon fields hold drawable resource ids prepared on each PlayerEntry.
        holder.iconoMiembro.setImageResource(jugador.iconoMiembro);
        holder.iconoRatio.setImageResource(jugador.iconoRatio);
        holder.iconoDinero.setImageResource(jugador.iconoDinero);
        holder.iconoEstadisticas.setImageResource(jugador.iconoEstadisticas);
        // Long text is cut with a trailing ellipsis.
        holder.nombre.setEllipsize(TextUtils.TruncateAt.END);
        holder.posicion.setEllipsize(TextUtils.TruncateAt.END);
        holder.nivel.setEllipsize(TextUtils.TruncateAt.END);
        return v;
    }
}
