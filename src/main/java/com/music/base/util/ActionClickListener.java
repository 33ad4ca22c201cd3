/*
 * Handles the OK button of the action dialog: it runs the base PopMenuClickListener click handling
 * with the catalog and action it was built with, then passes control to the caller's callback or,
 * when there is none, closes the dialog itself.
 */
package com.music.base.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class ActionClickListener extends PopMenuClickListener {
    final PopMenuClickListener nextCallback;
    final Dialog dialog;

    ActionClickListener(String catalog, String action, PopMenuClickListener cb,
            Dialog dialog) {
        super(catalog, action);
        this.nextCallback = cb;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (nextCallback != null) {
            // In this branch nothing here dismisses the dialog; the callback receives the dialog
            // together with BUTTON_NEGATIVE.
            nextCallback.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dialog.dismiss();
        }
    }
}
