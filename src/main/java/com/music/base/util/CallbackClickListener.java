/*
 * Positive-button handler for the external URL notice: it runs the base click handling, tells the
 * ExternalUrlCallback the flow has finished, and then dismisses the dialog.
 */
package com.music.base.util;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class CallbackClickListener extends PopMenuClickListener {
    final ExternalUrlCallback callback;

    CallbackClickListener(String catalog, String action, ExternalUrlCallback callback) {
        super(catalog, action);
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // callback is dereferenced without a check; ExternalUrlUtil substitutes a no-op callback
        // before creating this listener.
        callback.onFinished();
        dialog.dismiss();
    }
}
