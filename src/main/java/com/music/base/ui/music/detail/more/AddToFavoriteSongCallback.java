/*
 * Handles the scheduler's answer to a favorite-song request for an AddToFavoriteItems owner. A
 * pause for a missing login becomes a toast; other pause reasons and cancellation are ignored. A
 * valid result marks the favorite-song tip as shown, refreshes the sliding menus, flags the
 * owner's song as collected, adds it to the player service, shares it and signals the owner's
 * handler. An invalid result goes to the owner's error display.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AddToFavoriteSongCallback implements ScheduleCallback {
    AddToFavoriteSongCallback(AddToFavoriteItems owner) {
        this.owner = owner;
    }

    @Override
    public void onPause(PauseReason reason, String message, Object... args) {
        if (PauseReason.Unlogin == reason) {
            owner.showToast(message);
        }
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        // This toast runs before the validity branch, so it appears for failures as well.
        ToastUtil.showResultToastWithDuration(request, 0);
        if (request.valid) {
            TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, true);
            SlidingMenuManager.getInstance().refreshMenus();
            if (owner.musicContent != null) {
                // The relation is created on demand, so setCollectedStatus below never runs on
                // null.
                if (owner.musicContent.getRelation() == null) {
                    owner.musicContent.setRelation(new UserContentRelation());
                }

                owner.musicContent.getRelation().setCollectedStatus(1);
                // The player service takes a list, so the single song is wrapped in a new
                // one-element list.
                List songs = new ArrayList();
                songs.add(owner.musicContent);
                owner.playerService.addMusics(songs);
                AppActivityUtil.shareMusic(owner.context, owner.musicContent, "facebook", true);
                AppActivityUtil.shareMusic(owner.context, owner.musicContent, "twitter", true);
            }

            Logger2.debug("AddToFavoriteItems", "mHandler : " + String.valueOf(owner.handler));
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

    final AddToFavoriteItems owner;
}
