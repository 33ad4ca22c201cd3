/*
 * Turns a dialog's cancel into a fixed message sent to a Handler, so that the handler's owner
 * learns the dialog was cancelled.
 */
package com.music.base.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class CancelMessageListener implements DialogInterface.OnCancelListener {
    final Handler handler;

    CancelMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // DismissMessageListener uses the same message code, so the handler cannot tell a cancel
        // from a dismiss.
        Message msg = handler.obtainMessage(157446148);
        handler.sendMessage(msg);
    }

}
