package global;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Dismisses the dialog, then queues what on the handler; the pressed button (which) is ignored.
 */
final class DismissSendOkListener implements DialogInterface.OnClickListener {

    final Handler handler;
    final int what;

    DismissSendOkListener(final Handler handler, int what) {
	this.handler = handler;
	this.what = what;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
	dialog.dismiss();
	handler.sendEmptyMessage(what);
    }
}
