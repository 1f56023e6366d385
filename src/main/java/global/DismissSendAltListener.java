package global;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Dismisses the dialog, then queues what on the handler; the pressed button is never consulted.
 */
final class DismissSendAltListener implements DialogInterface.OnClickListener {

    final Handler handler;
    final int what;

    DismissSendAltListener(final Handler handler, int what) {
	this.handler = handler;
	this.what = what;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
	dialog.dismiss();
	handler.sendEmptyMessage(what);
    }
}
