/*
 * Handles the uploaded-songs fetch by hiding MyActivity's loading indicator. On a valid request it
 * also rebuilds the uploaded item and refreshes the item list.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;

import java.util.List;

/**
 * Callback class for uploaded songs data fetching.
 *
 */
class UploadedSongsFetchCallback extends ScheduledFetchCallback {
    final MyActivity activity;

    public UploadedSongsFetchCallback(MyActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> responseObject) {
        // Hidden on every outcome; a failed request does nothing else and shows no toast.
        activity.hideLoading();
        if (request.valid) {
            Logger2.debug("MyActivity", "onFetch, MyUploadedSongsDataFetchingCallback");
            // The response list is never read, and initUploadedItem runs before refreshItemList.
            activity.initUploadedItem();
            activity.refreshItemList();
        }
    }
}
