/*
 * Decides what a download request for a DownloadItem2 leads to. On a valid result the first
 * argument is the song. If its bought status is 1 it is downloaded with the owner's model;
 * otherwise, including when it has no relation, the purchase screen opens with the song as JSON. A
 * valid result with no arguments shows a configured failure text. An invalid result shows a result
 * toast and the owner's error. Pauses and cancellation do nothing.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.purchase.PurchaseMusicActivity;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ToastUtil;

class DownloadResultCallback implements ScheduleCallback {
    DownloadResultCallback(DownloadItem2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        if (result.valid) {
            // A valid result with a null or empty argument array names no song, so it falls back
            // to the failure toast.
            if (args != null && args.length != 0) {
                MusicContent content = (MusicContent) args[0];
                Logger2.debug("DownLoadItem", "musicContent = " + content.toString());
                UserContentRelation relation = content.getRelation();
                if (relation == null) {
                    this.jumpToPurchaseMusic(content);
                } else if (relation.getBoughtStatus() == 1) {
                    AppActivityUtil.downloadMusic(owner.context, content, owner.model);
                } else {
                    this.jumpToPurchaseMusic(content);
                }
            } else {
                String failedText = ConfigManager.getInstance().getString("purchase_download_failed");
                ToastUtil.showToast(failedText);
            }
        } else {
            DownloadRequest2 request = (DownloadRequest2) result;
            ToastUtil.showResultToastShort(request);
            owner.showError(request);
        }

    }

    private void jumpToPurchaseMusic(MusicContent content) {
        // The cast requires owner.context to be a MusicBaseActivity; any other context throws
        // ClassCastException here.
        Intent intent = new Intent((MusicBaseActivity) owner.context, PurchaseMusicActivity.class);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(content));
        owner.context.startActivity(intent);
    }

    @Override
    public void onPause(PauseReason reason, String message, Object... args) {

    }

    @Override
    public void onCancel(PauseReason reason) {

    }

    final DownloadItem2 owner;
}
