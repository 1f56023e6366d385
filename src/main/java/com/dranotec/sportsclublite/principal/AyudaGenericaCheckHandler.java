package com.dranotec.sportsclublite.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranotec.sportsclublite.R;

import global.GlobalFunctions;

final class AyudaGenericaCheckHandler extends Handler {

    final AyudaGenericaCheck ayuda;

    AyudaGenericaCheckHandler(AyudaGenericaCheck ayuda) { this.ayuda = ayuda; }

    @Override
    public final void handleMessage(final Message msg) {
        try {
            switch (msg.what) {
                // Closes the help screen and returns the CheckOmitir state as the extra "OMITIR"
                // with RESULT_OK; false when the screen got no extras and so built no box.
                case 31:
                    if (ayuda.dialog != null) {
                        ayuda.dialog.dismiss();
                    }
                    Intent data = new Intent();
                    data.putExtra("OMITIR", ayuda.checkBox != null && ayuda.checkBox.isChecked());
                    ayuda.setResult(Activity.RESULT_OK, data);
                    ayuda.finish();
                    // Called after finish() so the fade replaces the default exit animation.
                    ayuda.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
            }
        } catch (Exception e) {
            // Any failure here is only logged, not rethrown.
            GlobalFunctions.logError(ayuda, "Handler", e.getMessage());
        }
    }
}
