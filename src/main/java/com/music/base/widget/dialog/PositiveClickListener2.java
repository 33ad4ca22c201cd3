/*
 * Handles the DialogBuilder2 OK button: after the base PopMenuClickListener handling, it calls the
 * builder's positive listener with BUTTON_POSITIVE, or dismisses the dialog when no listener was
 * set.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class PositiveClickListener2 extends PopMenuClickListener {
    final DialogBuilder2 builder;

    PositiveClickListener2(DialogBuilder2 builder, String dialogDescription, String popMenuDescription) {
        super(dialogDescription, popMenuDescription);
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // When a listener is set, dismissing the dialog is left to that listener.
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            builder.dialog.dismiss();
        }
    }
}
