/*
 * Closes the help screen when a message asks: it dismisses its dialog if there is one, sets the
 * result with an empty Intent, finishes and fades out.
 */
package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

/**
 * Finishes AyudaGenericaCancelable. Message 31 returns Activity.RESULT_OK and 32 returns
 * RESULT_CANCELED; other codes are ignored.
 */
final class AyudaGenericaCancelableHandler extends Handler
{
  final AyudaGenericaCancelable ayuda;

  AyudaGenericaCancelableHandler(AyudaGenericaCancelable ayuda)
  {
    this.ayuda = ayuda;
  }

  public final void handleMessage(Message message)
  {
    try
    {
      switch (message.what) {
      case 31:
        // The dialog may be null, so it is checked before dismiss, and it is dismissed before the
        // activity finishes.
        if (this.ayuda.dialog != null) {
          this.ayuda.dialog.dismiss();
        }
        this.ayuda.setResult(Activity.RESULT_OK, new Intent());
        this.ayuda.finish();
        this.ayuda.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      case 32:
        if (this.ayuda.dialog != null) {
          this.ayuda.dialog.dismiss();
        }
        this.ayuda.setResult(Activity.RESULT_CANCELED, new Intent());
        this.ayuda.finish();
        this.ayuda.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      }
    }
    catch (Exception e) {
      GlobalFunctions.logError(this.ayuda, "Handler", e.getMessage());
    }
  }
}
