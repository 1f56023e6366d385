package com.dranotec.sportsclublite.principal;

import android.widget.TextView;

/**
 * Holds the four TextViews of one category row and is stored as that row's tag.
 */
final class VistaFilaCategoria {     
    public TextView priorityView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView playerCountView;
}
