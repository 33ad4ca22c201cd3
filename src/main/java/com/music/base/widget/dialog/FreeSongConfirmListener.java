/*
 * Confirm handler for the free-song notice: it sets a UTC timestamp as the primary code and
 * restarts the order through MusicClubDialog.onConfirmOrder, reaching the dialog through the
 * parent FreeSongDismissListener.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class FreeSongConfirmListener extends PopMenuClickListener {
    final FreeSongDismissListener parent;

    FreeSongConfirmListener(
            FreeSongDismissListener freeSongDismissListener, String action,
            String label
    ) {
        super(action,label);
        this.parent = freeSongDismissListener;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        super.onClick(dialogInterface, which);
        // Unlike the cancel and back-key paths, this path never calls notifyFreeSongEnded; the
        // finish listener is left to the order flow.
        AppTool.setPrimaryCode(TimeFormatter.toUtcTimestamp());
        parent.dialog.onConfirmOrder();
        dialogInterface.dismiss();
    }
}
