/*
 * View click handler for the OK button of showOkDialog: it runs the base click handling from the
 * EventInfo, then forwards to the caller's listener or dismisses the dialog.
 */
package com.music.base.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class OkDialogClickListener extends PopMenuClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    OkDialogClickListener(EventInfo eventInfo,
            DialogInterface.OnClickListener callback, Dialog dialog) {
        super(eventInfo);
        this.listener = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            // The listener gets BUTTON_POSITIVE and the dialog; in this branch dismissing is left
            // to the listener.
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            dialog.dismiss();
        }
    }

}
