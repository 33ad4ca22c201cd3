/*
 * Requests the next page of uploaded music when the list view asks for more, delivering into a new
 * UploadedDataCallback on the activity's callback queue.
 */
package com.music.base.ui.musicshow;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * Use this listener when load more.
 *
 */
class UploadedLoadMoreListener implements OnLoadMoreListener {
    final UGCNewUploadedActivity activity;

    UploadedLoadMoreListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // With no dataFetcher set, the request is logged and dropped, and no callback is created
        // that would call finishLoadMore.
        if (activity.dataFetcher == null) {
            Logger2.warn(activity.getLogTag(), "moreLayout onclick, dataFetcher is null");
            return;
        }
        activity.dataFetcher.fetch(new com.music.base.ui.musicshow.UploadedDataCallback(activity, activity.scheduleCallbackQueue));
    }
}
