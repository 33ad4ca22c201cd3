/*
 * Logging runs before the sign-in dialog closes and openPoints() is called, using the category and
 * label given at construction.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Dismisses the dialog and then opens the points page.
 */
class TermsClickListener extends PopMenuClickListener {
    final SignInDialog dialog;

    TermsClickListener(final SignInDialog dialog, final String category, final String label) {
        super(category, label);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        dialog.dismiss();
        dialog.openPoints();
    }
}
