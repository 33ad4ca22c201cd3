/*
 * Handles the FreeSongDialog OK button: it passes the dialog's report action and the button text
 * to the PopMenuClickListener base, runs that base handling, then dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class FreeSongOkListener extends PopMenuClickListener {
    final FreeSongDialog dialog;

    FreeSongOkListener(FreeSongDialog dialog, String dialogDescription, String popMenuDescription) {
        super(dialogDescription, popMenuDescription);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        dialog.dismiss();
    }
}
