/*
 * Turns the answer to a request into the next step for a SendToFriendItem. A valid result whose
 * first argument is a song makes the owner open its purchase flow for that song. A valid result
 * with no arguments shows a configured download failure text. An invalid result shows a result
 * toast plus the owner's error. Pauses and cancellation are ignored.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ToastUtil;

class SendToFriendCallback implements ScheduleCallback {
    @Override
    public void onResult(ScheduleResult result, Object... args) {
        // The cast runs before the validity check, so every result must be a DownloadRequest2.
        DownloadRequest2 request = (DownloadRequest2) result;
        if (result.valid) {
            if (args != null && args.length != 0) {
                MusicContent content = (MusicContent) args[0];
                Logger2.debug("SendToFriendItem", "musicContent = " + content.toString());
                owner.openPurchase(content);
            } else {
                String failedText = ConfigManager.getInstance().getString("download_music_failed");
                ToastUtil.showToast(failedText);
            }
        } else {
            ToastUtil.showResultToastShort(request);
            owner.showError(request);
        }

    }

    @Override
    public void onPause(PauseReason reason, String message, Object... args) {

    }

    @Override
    public void onCancel(PauseReason reason) {

    }

    SendToFriendCallback(SendToFriendItem owner) {
        this.owner = owner;
    }

    final SendToFriendItem owner;
}
