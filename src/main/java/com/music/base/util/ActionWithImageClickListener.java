/*
 * Handles the single button of the image dialog: it runs the base PopMenuClickListener click
 * handling, then forwards the click to the caller's callback or, when there is no callback,
 * dismisses the dialog.
 */
package com.music.base.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class ActionWithImageClickListener extends PopMenuClickListener {

    final PopMenuClickListener nextCallback;
    final Dialog dialog;

    ActionWithImageClickListener(String catalog, String action, PopMenuClickListener cb,
            Dialog dialog) {
        super(catalog, action);
        this.nextCallback = cb;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (nextCallback != null) {
            // The callback receives the dialog with BUTTON_NEGATIVE and is left to close it,
            // because this branch does not dismiss.
            nextCallback.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dialog.dismiss();
        }
    }
}
