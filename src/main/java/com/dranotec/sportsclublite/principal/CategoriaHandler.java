/*
 * Ends the category entry screen. Message 34 is the code DialogoCategoria posts to padre.handler
 * on the back key, and 32 is the code DialogoCategoriaHandler posts there after a save.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Finishes DialogoEntradaCategoria. Message 34 returns RESULT_CANCELED with a fade, and 32 returns
 * RESULT_OK with a slide. Other codes are ignored.
 */
final class CategoriaHandler extends Handler
{
  final DialogoEntradaCategoria categoria;

  CategoriaHandler(DialogoEntradaCategoria categoria)
  {
    this.categoria = categoria;
  }

  public final void handleMessage(Message message)
  {
    try
    {
      switch (message.what) {
      case 34:
        // The picker may be null, so it is checked, and it is dismissed before finish.
        if (this.categoria.picker != null) {
          this.categoria.picker.dismiss();
        }
        this.categoria.setResult(Activity.RESULT_CANCELED, new Intent());
        this.categoria.finish();
        this.categoria.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      case 32:
        if (this.categoria.picker != null) {
          this.categoria.picker.dismiss();
        }
        this.categoria.setResult(Activity.RESULT_OK, new Intent());
        this.categoria.finish();
        // The slide animation goes with RESULT_OK, which is set only after a category was stored.
        this.categoria.overridePendingTransition(R.anim.entrada_por_izquierda, R.anim.salida_por_derecha);
      }
    }
    catch (Exception e) {
      GlobalFunctions.logError(this.categoria, "Handler", e.getMessage());
    }
  }
}
