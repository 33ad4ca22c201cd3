/*
 * Turns a dialog's dismissal into a fixed message sent to a Handler, which lets the owner react
 * whenever the dialog closes.
 */
package com.music.base.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class DismissMessageListener implements DialogInterface.OnDismissListener {
    final Handler handler;

    DismissMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This is the same code CancelMessageListener sends, and a cancel also triggers dismiss,
        // so one cancel can yield two messages.
        Message msg = handler.obtainMessage(157446148);
        handler.sendMessage(msg);
    }

}
