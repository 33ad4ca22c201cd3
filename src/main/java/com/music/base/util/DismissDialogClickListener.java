/*
 * View click handler built from an EventInfo instead of a catalog and action: it runs the base
 * click handling, then closes the dialog. It has no caller callback.
 */
package com.music.base.util;

import android.app.Dialog;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class DismissDialogClickListener extends PopMenuClickListener {
    final Dialog dialog;

    DismissDialogClickListener(EventInfo eventInfo, Dialog dialog) {
        super(eventInfo);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dismissing after the base call means the base handling runs while the dialog is still
        // shown.
        dialog.dismiss();
    }
}
