/*
 * Supplies the rows of the category list screen. It reads four parallel arrays on that screen:
 * priorities, names, descriptions and personCounts, all indexed by row position. The number of
 * rows is the length of the names array given to the superclass, so every other array must be at
 * least that long. Any failure while building a row is logged through the screen, and a null view
 * is returned.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

public final class AdaptadorCategorias extends ArrayAdapter {
    /**
     * The owning screen: it is the source of the parallel arrays and of string resources, and the
     * context used for logging.
     */
    final DialogoListaCategorias categorias;
    private LayoutInflater inflater;

    public AdaptadorCategorias(DialogoListaCategorias listaCategorias, Context context) {
        // The names array fixes the row count; for example, five names give five rows, with
        // positions 0 to 4 used in getView.
        super(context, R.id.tvcatNombre, listaCategorias.names);
        categorias = listaCategorias;
        try {
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            // Without an inflater no row can be built, so the screen closes with RESULT_CANCELED.
            GlobalFunctions.logError(listaCategorias, "ConstructorAdaptador", e.getLocalizedMessage());
            listaCategorias.setResult(Activity.RESULT_CANCELED,new Intent());
            listaCategorias.finish();
        }
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        try {
	        VistaFilaCategoria viewFilaCategoria;
	        // A recycled row is reused as it is, and only a missing one is inflated from
	        // categorias_row.
	        if (convertView == null) {
	            view = inflater.inflate(R.layout.categorias_row, null);
	        } else {
	            view = convertView;
	        }
	
	        // A new holder is built and its views are looked up again on every call, even for a
	        // recycled row, so the tag always matches the current view.
	        viewFilaCategoria = new VistaFilaCategoria();
	        viewFilaCategoria.priorityView = (TextView) view.findViewById(R.id.tvcatPrioridad);
	        viewFilaCategoria.nameView = (TextView) view.findViewById(R.id.tvcatNombre);
	        viewFilaCategoria.descriptionView = (TextView) view.findViewById(R.id.tvcatDescripcion);
	        viewFilaCategoria.playerCountView = (TextView) view.findViewById(R.id.tvcatNumJug);
	        view.setTag(viewFilaCategoria);
	
	        viewFilaCategoria.priorityView.setText(categorias.priorities[position]+"");
	        viewFilaCategoria.nameView.setText(categorias.names[position]);
	        viewFilaCategoria.descriptionView.setText(categorias.descriptions[position]);
	        // This joins the count, a space and the word_players string; for example, a count of 7
	        // shows as "7" followed by a space and that word.
	        viewFilaCategoria.playerCountView.setText(categorias.personCounts[position] + " " + categorias.getString(R.string.word_players));
        } catch (Exception e) {
        	// Any exception, such as an index past the end of a shorter array, ends up here, and
        	// the row comes back as null.
        	GlobalFunctions.logError(categorias, "AdapterGetView", e.getMessage());
        	view = null;
		}
        return view;
    }

}
