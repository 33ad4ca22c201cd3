/*
 * Handles the reply to a favourite song-list delete started from a DeleteItemDialogListener. The
 * outcome is toasted. Success re-runs queryFavoriteSonglists, which refreshes playlistFetcher, and
 * failure goes to handleError.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.util.ToastUtil;

class DeleteFavoriteSonglistCallback extends SimpleHostedLogicCallback {
    final DeleteItemDialogListener owner;

    DeleteFavoriteSonglistCallback(DeleteItemDialogListener dialogListener) {
        // The dialog listener's activity is the enclosing instance required by the inner
        // SimpleHostedLogicCallback superclass.
        dialogListener.activity.super(dialogListener.activity);
        owner = dialogListener;
    }

    @Override
    public void onResult(ScheduleResult result, Object... args) {
        DownloadRequest2 request = (DownloadRequest2) result;
        ToastUtil.showResultToastShort(request);
        if (request.valid) {
            Logger2.debug("MyActivity", "delFavoriteSonglist | success!");
            owner.activity.queryFavoriteSonglists();
        } else {
            owner.activity.handleError(request);
        }
    }
}
