/*
 * Handles a page of artists from the key-filtered artist fetcher of SingerListActivity. It first
 * shows content and closes whichever indicator is active, clearing the activity's refreshing flag.
 * A valid, non-empty page then fills the singer adapter. Failures are split by request.resume:
 * when the adapter is empty, one branch shows the empty view and the other shows the error view
 * and runs error handling. Both branches toast only past the first page.
 */
package com.music.base.ui.music.list;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SingerFetchCallback extends ScheduledFetchCallback
{
    final SingerListActivity activity;

    public SingerFetchCallback(SingerListActivity activity, HostRegistry scheduleCallbackQueue)
    {
        super(scheduleCallbackQueue);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> data)
    {
        this.activity.showContent();
        // refreshing is cleared with the notify, so a later load-more result takes the
        // finishLoadMore path.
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
            List singerLst = new ArrayList();
            // A valid but null or empty page shows the error view and leaves the adapter data and
            // has-more state as they were.
            if ((data == null) || (data.isEmpty()))
            {
                this.activity.showErrorView();

            }
            else
            {
                singerLst.addAll(data);
                Logger2.debug("SingerListActivity", "onFetch, singerLst size is " + singerLst.size());
                this.activity.singerAdapter.setData(singerLst);

                // Has-more comes from artistFetcher after this fetch, so the footer shows whether
                // another page exists for the same key.
                this.activity.listView.setHasMore(this.activity.artistFetcher.hasMore());
            }

        }
        else if (request.resume)
        {
            Logger2.debug("SingerListActivity", "connErr : resultCode : " + request.savePath);
            // Past the first page a toast reports the failure, since earlier pages stay on screen.
            if (!this.activity.artistFetcher.isFirstPage())
            {
                ToastUtil.showResultToastShort(request);
            }
            if (this.activity.singerAdapter.isEmpty())
            {
                this.activity.showEmptyView();
            }

        }
        else
        {
            Logger2.debug("SingerListActivity", "serErr : resultCode : " + request.savePath);
            Logger2.debug("SingerListActivity", "serErr : resultMessage : " + request.fileName);
            if (!this.activity.artistFetcher.isFirstPage())
            {
                ToastUtil.showResultToastShort(request);
            }
            // Error handling and the trace run only when nothing is listed; with singers already
            // shown, only the toast appears.
            if (this.activity.singerAdapter.isEmpty())
            {
                this.activity.showErrorView();
                this.activity.handleError(request);
                DebugTrace.traceSecond();
            }

        }
    }
}
