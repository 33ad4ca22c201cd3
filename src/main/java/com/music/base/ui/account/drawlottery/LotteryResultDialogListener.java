/*
 * Handles the button of the back-to-home dialog. It runs the base PopMenuClickListener click with
 * the page id and item name, dismisses the dialog, then finishes the lottery activity.
 */
package com.music.base.ui.account.drawlottery;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

class LotteryResultDialogListener extends PopMenuClickListener {
    final DrawLotteryActivity activity;

    LotteryResultDialogListener(DrawLotteryActivity activity, String pageId, String itemName) {
        super(pageId, itemName);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        this.activity.finish();
    }
}
