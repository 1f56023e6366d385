package global;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Closes the dialog, then queues an empty message with what on the handler, whichever button was
 * pressed. A null handler throws after the dialog has already closed.
 */
final class DismissSendClickListener implements DialogInterface.OnClickListener {

    final Handler handler;
    final int what;

    DismissSendClickListener(final Handler handler, final int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        handler.sendEmptyMessage(this.what);
    }
}
