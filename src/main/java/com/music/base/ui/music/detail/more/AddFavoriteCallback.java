/*
 * Scheduler callback for an AddFavoriteItem. A pause for a missing login shows its message as a
 * toast. A result hands the request's data fetcher to the item and starts fetching.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;

class AddFavoriteCallback implements ScheduleCallback {
    AddFavoriteCallback(AddFavoriteItem owner) {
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
        // Both casts need a DownloadRequest2 whose fetcher field is a DataFetcher; anything else
        // throws ClassCastException.
        DownloadRequest2 request = (DownloadRequest2) result;
        owner.playListFetcher = (DataFetcher) request.fetcher;
        owner.playListFetcher.fetch(new DataFetchCallback(owner));
    }

    @Override
    public void onCancel(PauseReason reason) {

    }

    final AddFavoriteItem owner;
}
