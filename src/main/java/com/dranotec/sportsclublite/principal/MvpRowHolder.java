/*
 * Keeps the views of one ranking row so MvpAdapter can fill them after looking them up once per
 * call.
 */
package com.dranotec.sportsclublite.principal;

import android.widget.ImageView;
import android.widget.TextView;

final class MvpRowHolder
{
	public TextView nameView;
	public TextView dataView;
	public TextView positionView;
	public TextView pointsView;
    public TextView variationView;
    public ImageView evolutionIcon;
    
	final MvpAdapter adapter; 
	
	MvpRowHolder(MvpAdapter adaptador)
	{
		adapter = adaptador;
	} 

}
