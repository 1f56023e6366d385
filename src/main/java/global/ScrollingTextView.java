/*
 * A TextView that always reports itself as focused and passes only focus gains to its superclass.
 * Focus-dependent TextView behaviour, such as marquee scrolling, therefore keeps running after
 * focus moves away.
 */
package global;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView{
	
	public  ScrollingTextView(Context context){
		super(context);
	} 
	
	public  ScrollingTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public  ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle) ;
	}

	public boolean isFocused() {
		return true ;
	}

	/**
	 * A focus loss is dropped here, so the superclass never handles focused=false.
	 */
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect) ;
		}
	}

	public void onWindowFocusChanged(boolean focused) {
		if (focused) {
			super.onWindowFocusChanged(focused) ;
		}
	}
	
}
