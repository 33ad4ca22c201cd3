/*
 * Handles the builder dialog's right button: logs the click, then calls the builder's positive
 * listener with the built dialog and BUTTON_POSITIVE or, when none is set, dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Listener that will handle positive button click.
 */
class PositiveClickListener extends PopMenuClickListener {
    final DialogBuilder builder;

    PositiveClickListener(final DialogBuilder builder, final String category, final String label) {
        super(category, label);
        this.builder = builder;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // A listener that wants the dialog closed must dismiss it itself, because nothing else
        // here does.
        if (null != builder.positiveListener) {
            builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            builder.dialog.dismiss();
        }
    }
}
