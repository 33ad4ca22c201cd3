/*
 * Click handler for MusicClubDialog's order button. It marks the dialog confirmed, sets a UTC
 * timestamp as the primary code, starts the subscription request through onConfirmOrder, and only
 * then dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class ConfirmClickListener extends PopMenuClickListener {
    final MusicClubDialog dialog;

    ConfirmClickListener(
            MusicClubDialog musicClubDialog, String action, String label
    ) {
        super(action,label);
        this.dialog = musicClubDialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // This must be set before dismiss() below, because dismissing fires
        // FreeSongDismissListener, which shows the free-song notice only while confirmed is false.
        dialog.confirmed = true;
        AppTool.setPrimaryCode(TimeFormatter.toUtcTimestamp());
        dialog.onConfirmOrder();
        dialog.dismiss();
    }
}
