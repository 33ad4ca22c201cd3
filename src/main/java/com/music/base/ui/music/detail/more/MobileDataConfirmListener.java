/*
 * Confirm handler for the mobile-data warning that OfflineDownloadItem shows. After
 * PopMenuClickListener's own onClick it turns on the key_sync_via_mobile_net setting and runs
 * addToOffline. It then starts the offline sync for the owner's musicContent and handler, and
 * dismisses the dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.music.base.util.AppActivityUtil;

class MobileDataConfirmListener extends PopMenuClickListener {
    final OfflineDownloadItem owner;

    MobileDataConfirmListener(OfflineDownloadItem owner, String event, String label) {
        super(event, label);
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        this.owner.applicationService.updateSetting("key_sync_via_mobile_net", true);
        this.owner.addToOffline();
        AppActivityUtil.doOfflineMusic(this.owner.musicContent, this.owner.handler);
        dialog.dismiss();
    }
}
