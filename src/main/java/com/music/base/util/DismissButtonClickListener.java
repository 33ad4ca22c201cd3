/*
 * View click handler for a plain Dialog button: it runs the base click handling for its catalog
 * and action, then dismisses the dialog it holds.
 */
package com.music.base.util;

import android.app.Dialog;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class DismissButtonClickListener extends PopMenuClickListener {
    final Dialog dialog;

    DismissButtonClickListener(String catalog, String action, Dialog dialog) {
        super(catalog, action);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // It dismisses the dialog unconditionally, so it has no caller callback to forward to.
        dialog.dismiss();
    }
}
