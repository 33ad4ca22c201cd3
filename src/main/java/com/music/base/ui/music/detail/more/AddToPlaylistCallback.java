/*
 * Handles the scheduler's answer for a list identified by listId. A pause for a missing login
 * becomes a toast. A valid result marks the self-list tip as shown, refreshes the sliding menus
 * and sends message 1610612738 to the owner's handler if one is set. An invalid result goes to the
 * owner's error display.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

class AddToPlaylistCallback implements ScheduleCallback {
    AddToPlaylistCallback(AddToFavoriteItems owner, String listId) {
        this.owner = owner;
        this.listId = listId;
    }

    @Override
    public void onPause(PauseReason reason, String message, Object... args) {
        if (PauseReason.Unlogin == reason) {
            owner.showToast(message);
            DebugTrace.traceFirst();
        }
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        ToastUtil.showResultToastShort(request);
        if (request.valid) {
            // The tip is marked twice: once keyed by this listId and once with a null key, so both
            // entries read as shown.
            TipManager.getInstance().setTipShown(TipType.mymusic_selflist_tip, listId, true);
            TipManager.getInstance().setTipShown(TipType.mymusic_selflist_tip, null, true);
            SlidingMenuManager.getInstance().refreshMenus();
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(1610612738);
            }
        } else {
            owner.showError(request);
        }

    }

    @Override
    public void onCancel(PauseReason reason) {

    }

    final String listId;
    final AddToFavoriteItems owner;
}
