package global;

import android.content.DialogInterface;
import android.os.Handler;

final class PositiveButtonListener implements DialogInterface.OnClickListener {

    final int messageCode;
    final Handler handler;

    PositiveButtonListener(Handler handler, int messageCode) {
        this.handler = handler;
        this.messageCode = messageCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses first, then sends messageCode. A null handler throws after the dialog has
        // already closed.
        dialogInterface.dismiss();
        handler.sendEmptyMessage(messageCode);
    }
}
