/*
 * Logs the click with the category and label chosen by AgreementDialog, which are the event action
 * and the link text, then asks the dialog to start the terms activity; the dialog itself stays
 * open.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Listener that opens the terms of use.
 */
class TermsLinkClickListener extends PopMenuClickListener {
    final AgreementDialog dialog;

    TermsLinkClickListener(final AgreementDialog dialog, final String category,
            final String label) {
        super(category, label);
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        dialog.openTermsActivity();
    }
}
