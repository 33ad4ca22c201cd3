/*
 * Handles clicks on the FreeSongDialog close icon: it runs the PopMenuClickListener handling built
 * from the dialog's EventInfo, then dismisses the dialog.
 */
package com.music.base.widget.dialog;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class FreeSongCloseListener extends PopMenuClickListener {
    final FreeSongDialog dialog;

    FreeSongCloseListener(FreeSongDialog dialog, EventInfo popMenuInfo) {
        super(popMenuInfo);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        dialog.dismiss();
    }
}
