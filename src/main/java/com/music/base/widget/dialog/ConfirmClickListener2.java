/*
 * Handles the agreement dialog's positive button: logs the click, then calls the caller's positive
 * listener with BUTTON_POSITIVE or, when none is set, dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Listener that will handle positive button click.
 */
class ConfirmClickListener2 extends PopMenuClickListener {
    final AgreementDialog dialog;

    ConfirmClickListener2(final AgreementDialog dialog, final String category, final String label) {
        super(category, label);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // When a listener is set, the dialog stays open unless that listener closes it.
        if (null != dialog.positiveListener) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            dialog.dismiss();
        }

    }
}
