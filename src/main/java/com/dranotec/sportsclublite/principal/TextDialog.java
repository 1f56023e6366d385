/*
 * Shows a titled dialog with the given layout for a help screen, and wires the layout's accept
 * button to a listener bound to both this dialog and the help screen. The constructor shows the
 * dialog itself, and any setup failure is logged against the help screen.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;

import com.dranotec.sportsclublite.R;
import global.GlobalFunctions;

public final class TextDialog extends Dialog
{
	final AyudaGenerica helpScreen;
	
	private Button acceptButton;
	
	public TextDialog(final AyudaGenerica ayudaGenerica,final Context context, final int pantalla, final String text)
	{
		super(context);
		this.helpScreen = ayudaGenerica;
		
		try
		{
			setTitle(text);
			setContentView(pantalla);
			acceptButton = (Button) findViewById(R.id.BotonAceptar);
			acceptButton.setOnClickListener(new AyudaOkListener(this,ayudaGenerica));
			show();
		}
		catch(Exception e)
		{
			GlobalFunctions.logError(ayudaGenerica,"ConstructorDialogoTexto",e.getMessage());
		}
	}
	
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// The back key sends message 31 to the help screen's handler and still lets the default
		// key handling run.
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			helpScreen.handler.sendEmptyMessage(31);
		}
		return super.onKeyDown(keyCode, event);
	}
}
