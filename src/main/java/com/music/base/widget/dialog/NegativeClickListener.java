/*
 * Handles the builder dialog's left button: logs the click, then calls the builder's negative
 * listener with the built dialog and BUTTON_NEGATIVE or, when no listener is set, dismisses that
 * dialog.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Listener that will handle negative button click.
 */
class NegativeClickListener extends PopMenuClickListener {
    final DialogBuilder builder;

    NegativeClickListener(final DialogBuilder builder, final String category, final String label) {
        super(category, label);
        this.builder = builder;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // Reads builder.dialog at click time, so it acts on the dialog from the latest create()
        // call.
        if (null != builder.negativeListener) {
            builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            builder.dialog.dismiss();
        }
    }
}
