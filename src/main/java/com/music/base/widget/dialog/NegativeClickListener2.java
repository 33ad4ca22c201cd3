/*
 * Handles the DialogBuilder2 cancel button: after the base PopMenuClickListener handling, it calls
 * the builder's negative listener with BUTTON_NEGATIVE, or dismisses the dialog when no listener
 * was set.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class NegativeClickListener2 extends PopMenuClickListener {
    final DialogBuilder2 builder;

    NegativeClickListener2(DialogBuilder2 builder, String dialogDescription, String popMenuDescription) {
        super(dialogDescription, popMenuDescription);
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // When a listener is set, dismissing the dialog is left to that listener.
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            builder.dialog.dismiss();
        }
    }
}
