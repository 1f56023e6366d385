package com.dranotec.sportsclublite.principal;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the four TextViews and the avatar ImageView of one player row, and is set as that row's
 * tag.
 */
final class VistaFilaJugador {
	TextView nameView;
    public TextView positionView;
    public TextView ratioView;
    public TextView statusView;
    public ImageView imageView;
}
