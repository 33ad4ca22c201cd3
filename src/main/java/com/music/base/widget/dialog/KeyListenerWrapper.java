/*
 * Forwards every key event to the builder's keyListener, then dismisses the dialog for any key and
 * any action, and returns false so the event is not marked as handled.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyListenerWrapper implements DialogInterface.OnKeyListener {
    final DialogBuilder builder;

    KeyListenerWrapper(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onKey(final DialogInterface dlg, final int keyCode, final KeyEvent event) {
        builder.keyListener.onKey(dlg, keyCode, event);
        dlg.dismiss();
        return false;
    }
}
