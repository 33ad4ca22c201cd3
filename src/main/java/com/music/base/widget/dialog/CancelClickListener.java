/*
 * Handles the agreement dialog's negative button: after the superclass logs the click, it calls
 * the caller's negative listener with BUTTON_NEGATIVE or, when no listener is set, dismisses the
 * dialog.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Listener that will handle negative button click.
 */
class CancelClickListener extends PopMenuClickListener {
    final AgreementDialog dialog;

    CancelClickListener(final AgreementDialog dialog, final String category, final String label) {
        super(category, label);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // A listener that is set must dismiss the dialog itself if it wants the dialog closed.
        if (null != dialog.negativeListener) {
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dialog.dismiss();
        }
    }
}
