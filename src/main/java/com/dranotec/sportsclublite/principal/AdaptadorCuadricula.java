/*
 * Supplies one scorer_cell view per player of one team for DialogoEntradaAnotadores, showing the
 * name, the points, and minus and plus buttons. The tantos array is shared with the click
 * listeners, which change it in place and update the dialog's team total. The equipo value (0 or
 * 1) tells them which total to change.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

public final class AdaptadorCuadricula extends ArrayAdapter {
    final DialogoEntradaAnotadores dialogo;
    private LayoutInflater inflater;
    private String[] nombres;
    private int colorFondo;
    int[] tantos;
    int equipo;

    public AdaptadorCuadricula(DialogoEntradaAnotadores dlg, Context context, String[] names, int[] puntos, int color_fondo, int team) {
        // The item count comes from names, so puntos must be at least as long as names, or getView
        // indexes past its end.
        super(context, R.id.tvNombre001, names);
        dialogo = dlg;
        try {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            nombres = names;
            tantos = puntos;
            colorFondo = color_fondo;
            equipo = team;
        } catch (Exception e) {
            GlobalFunctions.logError(dialogo, "AdaptadorCuadricula-Constructor", e.getMessage());
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View vista = null;
        try {
            if (convertView == null) {
                vista = inflater.inflate(R.layout.scorer_cell, null);
            } else
                vista = convertView;
            // A new holder and new listeners are set on every call, whether the view is recycled
            // or not. Each row's buttons therefore act on the position just drawn.
            AnotadorViewHolder holder = new AnotadorViewHolder(AdaptadorCuadricula.this, (byte) 0);
            holder.nombre = ((TextView) vista.findViewById(R.id.tvNombre001));
            holder.tantos = ((TextView) vista.findViewById(R.id.tvTantos001));
            holder.botonMenos = ((Button) vista.findViewById(R.id.botonMenos001));
            holder.botonMas = ((Button) vista.findViewById(R.id.botonMas001));
            vista.setTag(holder);
            final AnotadorViewHolder mHolder = (AnotadorViewHolder) vista.getTag();
            mHolder.nombre.setText(nombres[position]);
            mHolder.tantos.setText("" + (tantos[position]));
            mHolder.botonMenos.setOnClickListener(new RestarTantoListener(AdaptadorCuadricula.this, position, vista));
            mHolder.botonMas.setOnClickListener(new SumarTantoListener(AdaptadorCuadricula.this, position, vista));
            vista.setBackgroundColor(colorFondo);
        } catch (Exception e) {
            GlobalFunctions.logError(dialogo, "AdaptadorCuadricula-GetView", e.getMessage());
            // On failure an empty View is returned so the grid still receives a non-null view.
            vista = new View(dialogo);
        }
        return vista;
    }

}
