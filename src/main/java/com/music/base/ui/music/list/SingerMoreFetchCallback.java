/*
 * Handles a page from the category fetcher of SingerListActivity. After showing content and
 * closing the refresh or load-more indicator, it reduces a valid, non-empty page to a Vector of
 * content ids from the non-null items. It hands that vector to loadSingersByIds, which shows the
 * singers once their details arrive. Failures log the request's savePath and, in the non-resume
 * case, fileName as well, and toast only after the first page.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.List;
import java.util.Vector;

class SingerMoreFetchCallback extends ScheduledFetchCallback
{
    final SingerListActivity activity;

    public SingerMoreFetchCallback(SingerListActivity activity, HostRegistry scheduleCallbackQueue)
    {
        super(scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> data)
    {
        this.activity.showContent();
        // Clearing refreshing here means the later batch lookup does not touch the refresh
        // indicator.
        if (this.activity.refreshing)
        {
            this.activity.refreshing = false;
            this.activity.refreshLayout.notifyRefreshSuccess();
        }
        else
        {
            this.activity.listView.finishLoadMore();
        }
        if (request.valid)
        {
            Vector singerIdVector = new Vector();
            if ((data == null) || (data.isEmpty())) {
                activity.showErrorView();
            } else {
                for (E item: data) {
                    // Items are cast to ContentSeqInfo and null items are skipped. For example, a
                    // page of five entries with one null gives four ids.
                    ContentSeqInfo l = (ContentSeqInfo)item;
                    if (l != null) {
                        singerIdVector.addElement(((ContentSeqInfo)item).getContentID());
                    }
                }
                // Loading stays visible until the batch callback calls hideLoading.
                this.activity.showLoading();
                this.activity.loadSingersByIds(singerIdVector);
            }
        } else if (request.resume) {
            Logger2.debug("SingerListActivity", "connErr : resultCode : " + request.savePath);
            // With request.resume set, the only visible effect is the toast shown past the first
            // page.
            if (!this.activity.contentFetcher.isFirstPage())
            {
                ToastUtil.showResultToastShort(request);
            }
            if (!this.activity.singerAdapter.isEmpty()) {
            }
        } else {
            Logger2.debug("SingerListActivity", "serErr : resultCode : " + request.savePath);
            Logger2.debug("SingerListActivity", "serErr : resultMessage : " + request.fileName);
            if (!this.activity.contentFetcher.isFirstPage())
            {
                ToastUtil.showResultToastShort(request);
            }
            // On the non-resume failure the error view and error handling appear only when no
            // singers are listed yet.
            if (this.activity.singerAdapter.isEmpty())
            {
                this.activity.showErrorView();
                this.activity.handleError(request);
                DebugTrace.traceSecond();
            }
        }
    }
}
