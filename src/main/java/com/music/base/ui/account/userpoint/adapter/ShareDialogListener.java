/*
 * Dialog button listener for the commodity list. After the base listener handles the click, it
 * dismisses the dialog and opens the MusicMoreManager share menu by content ID, with the charge
 * type it was given and no song object.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.config.ChargeType;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.ui.music.detail.more.MusicMoreManager;

class ShareDialogListener extends PopMenuClickListener {
    final ChargeType callback;
    /**
     * Identifies what is shared; it is handed to showShareItemMore in place of a MusicContent.
     */
    final String contentId;
    final CommodityInfoListAdapter adapter;

    ShareDialogListener(CommodityInfoListAdapter adapter, String event, String label, ChargeType callback, String contentId) {
        super(event, label);
        this.adapter = adapter;
        this.callback = callback;
        this.contentId = contentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        MusicMoreManager.getInstance().showShareItemMore(this.adapter.context, this.callback, this.contentId,
                null);
    }
}
