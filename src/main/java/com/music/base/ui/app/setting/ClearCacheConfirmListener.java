/*
 * Handles the positive click of the clear-cache confirmation dialog. After the base listener's
 * handling it logs the offline and cache selection flags, which the two checkbox listeners set. It
 * then closes the dialog, shows the activity's loading indicator and asks the activity to start
 * clearing.
 */
package com.music.base.ui.app.setting;

import android.content.DialogInterface;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * The listener to click clear cache.
 */
class ClearCacheConfirmListener extends PopMenuClickListener {

    final ClearCacheActivity activity;

    ClearCacheConfirmListener(ClearCacheActivity activity, String category, String action) {
        super(category, action);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        super.onClick(dialog, i);
        Logger2.debug("ClearCacheActivity",
                "doClickClearCache: " + activity.offlineSelected + "|" + activity.cacheSelected);

        dialog.dismiss();
        activity.showLoading();
        activity.startClearTask();
    }
}
