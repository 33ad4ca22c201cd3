/*
 * Logs the click through PopMenuClickListener before dismissing the sign-in dialog, so the event
 * is recorded even though the dialog closes right after.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Listener that will handle button click.
 */
class DismissClickListener extends PopMenuClickListener {
    final SignInDialog dialog;

    DismissClickListener(final SignInDialog dialog, final String category, final String label) {
        super(category, label);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        dialog.dismiss();
    }
}
