/*
 * Dialog button handler that runs the base click handling for its category and action, then always
 * dismisses the dialog.
 */
package com.music.base.util;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class DismissAfterClickListener extends PopMenuClickListener {
    
    DismissAfterClickListener(String category, String action) {
        super(category, action);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Dismissal follows the base handling, so that handling runs while the dialog is still
        // showing.
        dialog.dismiss();
    }
}
