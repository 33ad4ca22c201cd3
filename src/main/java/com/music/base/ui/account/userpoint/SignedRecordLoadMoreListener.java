/*
 * Loads the next page of records for SignedRecordActivity whenever the list asks for more, handing
 * the results to a new SignedRecordFetchCallback on the activity's scheduleCallbackQueue.
 */
package com.music.base.ui.account.userpoint;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

class SignedRecordLoadMoreListener implements OnLoadMoreListener {
    final SignedRecordActivity activity;

    SignedRecordLoadMoreListener(SignedRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // No fetch happens when recordFetcher is null; only a warning is logged.
        if (activity.recordFetcher == null) {
            Logger2.warn("SignedRecordActivity", "moreLayout onclick, dataFetcher is null");
        } else {
            activity.recordFetcher.fetch(new SignedRecordFetchCallback(activity, activity.scheduleCallbackQueue));
        }
    }
}
