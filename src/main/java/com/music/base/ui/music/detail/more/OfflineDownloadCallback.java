/*
 * Reacts to the scheduler's answer for an OfflineDownloadItem. A valid result marks the
 * favorite-song tip as shown, flags the owner's song as collected, hands it to the player service,
 * then sends message 1610612737 to the owner's handler. An invalid result goes to the owner's
 * error display. Pauses and cancellation are ignored, so a missing login gives no feedback here.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of an offline download request for an OfflineDownloadItem. It follows the favorite-song flow but
 * does not refresh menus or share.
 */
class OfflineDownloadCallback implements ScheduleCallback {
    @Override
    public void onPause(PauseReason reason, String message, Object... args) {

    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        // The result toast comes before the validity check, so failures show it too, followed by
        // the owner's error display.
        ToastUtil.showResultToastWithDuration(request, 0);
        if (request.valid) {
            TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, true);
            if (owner.musicContent != null) {
                // The relation is created when missing, so the collected status can always be set.
                if (owner.musicContent.getRelation() == null) {
                    owner.musicContent.setRelation(new UserContentRelation());
                }

                owner.musicContent.getRelation().setCollectedStatus(1);
                List songs = new ArrayList();
                songs.add(owner.musicContent);
                owner.playerService.addMusics(songs);
            }

            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(1610612737);
            }
        } else {
            owner.showError(request);
        }

    }

    @Override
    public void onCancel(PauseReason reason) {

    }

    OfflineDownloadCallback(OfflineDownloadItem owner) {
        this.owner = owner;
    }

    final OfflineDownloadItem owner;
}
