/*
 * Cancel handler for the free-song notice that FreeSongDismissListener shows. After the superclass
 * step, it dismisses the notice and calls notifyFreeSongEnded on the MusicClubDialog it reaches
 * through the parent listener.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class FreeSongCancelListener extends PopMenuClickListener {
    final FreeSongDismissListener parent;

    FreeSongCancelListener(
            FreeSongDismissListener freeSongDismissListener, String action,
            String label
    ) {
        super(action,label);
        this.parent = freeSongDismissListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        super.onClick(dialogInterface, which);
        dialogInterface.dismiss();
        parent.dialog.notifyFreeSongEnded();
    }
}
