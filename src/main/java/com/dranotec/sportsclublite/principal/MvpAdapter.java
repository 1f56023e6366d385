/*
 * Fills each row of a ranking list from a list of PlayerInfo, showing name, matches, place, points
 * and an icon plus a number for the change in rank. Row views are reused when Android passes one
 * in, and a fresh MvpRowHolder is stored on each row at every call.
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

import app.club.PlayerInfo;
import global.GlobalFunctions;

import java.util.ArrayList;

public final class MvpAdapter extends ArrayAdapter {

	/**
	 * Holds PlayerInfo objects; getView casts each entry, so any other type ends in the catch
	 * block and a null row.
	 */
	private ArrayList items = null;
    final DialogoListaMVP dialog; 
    private LayoutInflater inflater;

    public MvpAdapter(DialogoListaMVP mvpList,Context context, ArrayList players) {
        // Only the array's length matters. The row count follows players.size(), while getView
        // takes row content from items.
        super(context, R.id.mvp_nombre,new String[players.size()]);
        dialog = mvpList;
        items=players;
          
	   this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
    	View v;

    	try
    	{
    		if (convertView==null)
    		{
    			v= inflater.inflate(R.layout.mvp_row, null);
    		} else {
    			v=convertView;
    		}

			// A new holder replaces the tag on every call, so a recycled row never keeps views
			// from an older holder.
			MvpRowHolder holder = new MvpRowHolder(this);

			holder.nameView=(TextView)v.findViewById(R.id.mvp_nombre);
			holder.evolutionIcon=(ImageView)v.findViewById(R.id.imagen_evolucion);
			holder.dataView=(TextView)v.findViewById(R.id.mvp_datos);
			holder.positionView=(TextView)v.findViewById(R.id.mvp_posicion);
			holder.pointsView=(TextView)v.findViewById(R.id.mvp_puntos);
			holder.variationView=(TextView)v.findViewById(R.id.puestos_variacion);

    		v.setTag(holder);

    		MvpRowHolder holder2=(MvpRowHolder)v.getTag();

			// Fields go to these views: name to nameView, matches to dataView, place to
			// positionView and points to pointsView.
			holder2.nameView.setText(((PlayerInfo)items.get(position)).name);
			holder2.dataView.setText(((PlayerInfo)items.get(position)).matches);
			holder2.positionView.setText(((PlayerInfo)items.get(position)).place);
			holder2.pointsView.setText(((PlayerInfo)items.get(position)).points);
			
			// This row treats previousRanking as the previous rank and currentRanking as the current one.
			int posAnterior = ((PlayerInfo)items.get(position)).previousRanking;
			int posActual = ((PlayerInfo)items.get(position)).currentRanking;
			
			// Example: previous 5, current 3 gives 2. That falls in the posActual<posAnterior
			// branch, which shows last_no with the text "2".
			int diferencia = Math.abs(posActual-posAnterior);
			// && binds tighter than ||, so this branch is taken whenever posActual is -1 or -2,
			// whatever posAnterior is.
			if (posAnterior==-1 && posActual==-2 || posActual==-1 || posActual==-2)
			{
                holder2.evolutionIcon.setImageResource(R.drawable.last_new);
				holder2.variationView.setText("");
			}
			else if (posActual==posAnterior)
			{
				holder2.evolutionIcon.setImageResource(R.drawable.last_ok);
				holder2.variationView.setText("");
			}
			else if (posActual>posAnterior)
			{
				holder2.evolutionIcon.setImageResource(R.drawable.last_yes);
				holder2.variationView.setText(String.valueOf(diferencia));
			}
			else if (posActual<posAnterior)
			{
				holder2.evolutionIcon.setImageResource(R.drawable.last_no);
				holder2.variationView.setText(String.valueOf(diferencia));
			}

		}

    	catch (Exception e)
    	{
    		GlobalFunctions.logError(dialog, "AdaptadorGetView", e.getMessage());
    		// On any failure the row is returned as null after logging.
    		v=null;
    	}

    	return v;
    }
}
