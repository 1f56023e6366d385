/*
 * List adapter for a file-open dialog. Each row shows a name, a type and a content text, taken
 * from three parallel lists at the same position. Names ending in any of the given extensions are
 * drawn in the dialog's red color, and all others in its black color.
 */
package com.dranotec.sportsclublite.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import java.util.List;

public final class ArchivoAdapter extends ArrayAdapter {

    //region Fields
    final DialogoAbrirArchivo dialogo;
    private List nombres = null;
    private List tipos = null;
    private List contenidos = null;
    private String[] extensiones = null;
    private LayoutInflater inflater;
//endregion

    //region Constructor
    public ArchivoAdapter(DialogoAbrirArchivo dialogo,
            Context context, List nombres, List tipos,
            List contenidos, String[] extensiones) {
        // The row count comes from nombres, which is passed to the superclass, so tipos and
        // contenidos must be at least as long.
        super(context, R.layout.fileopen_row, nombres);

        this.dialogo = dialogo;
        this.nombres = nombres;
        this.tipos = tipos;
        this.contenidos = contenidos;
        this.extensiones = extensiones;

        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    //endregion

    @Override
    public final View getView(final int position, View vista, final ViewGroup parent) {
        View v;
        // Reuses the recycled row when one is given, and inflates fileopen_row only for a new row.
        if (vista == null) {
            v = inflater.inflate(R.layout.fileopen_row, null);
        } else {
            v = vista;
        }

        ArchivoViewHolder viewHolder = new ArchivoViewHolder(this);
        viewHolder.nombre = (TextView) v.findViewById(R.id.file_name);
        viewHolder.tipo = (TextView) v.findViewById(R.id.file_type);
        viewHolder.contenido = (TextView) v.findViewById(R.id.file_cont);
        v.setTag(viewHolder);

        // The holder is rebuilt and tagged on every call, so the tag always matches this row's
        // views.
        ArchivoViewHolder holder = (ArchivoViewHolder) v.getTag();
        holder.nombre.setText((CharSequence) nombres.get(position));
        holder.tipo.setText((CharSequence) tipos.get(position));
        holder.contenido.setText((CharSequence) contenidos.get(position));
        // Names ending in one of the given extensions are highlighted
        boolean extensionReconocida = false;
        int i = 0;
        // Stops at the first matching extension. For example, with extensions {".txt", ".db"}, the
        // name "club.db" matches on the second entry and is drawn red.
        while ((i < extensiones.length) && !extensionReconocida) {
            if (((String) nombres.get(position)).endsWith(extensiones[i])) {
                extensionReconocida = true;
            }
            i++;
        }
        // The color is set in both branches, so a reused row never keeps the previous row's color.
        if (extensionReconocida) {
            holder.nombre.setTextColor(dialogo.redColor);
        } else {
            holder.nombre.setTextColor(dialogo.blackColor);
        }
        return v;
    }
}
