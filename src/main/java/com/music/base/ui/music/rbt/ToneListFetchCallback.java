/*
 * Receives each page from RbtActivity's DataFetcher and updates the activity. The loading and
 * load-more indicators are cleared first, whatever the outcome. A valid page with data goes to
 * showTones with the fetcher's hasMore flag, and a valid null or empty page shows the empty view.
 * On failure, pages after the first show a toast. The error view (resume set) or empty view
 * (otherwise) appears only when the adapter holds no tones, so a failed later page keeps the tones
 * already shown.
 */
package com.music.base.ui.music.rbt;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ToneListFetchCallback extends ScheduledFetchCallback
    {

        final RbtActivity activity;

        public ToneListFetchCallback(RbtActivity activity, HostRegistry callback)
        {
            super(callback);

            this.activity = activity;
        }

        @Override
        public <E> void deliver(
                DownloadRequest2 rt,
                List<E> data)
        {
            activity.hideLoading();
            activity.listView.finishLoadMore();
            if (rt.valid)
            {
                List<ToneInfo> tonelist = new ArrayList<ToneInfo>();
                if (data != null)
                {
                    // The unchecked cast assumes the fetcher delivers ToneInfo elements.
                    tonelist.addAll((List<ToneInfo>) data);
                }
                if (data == null || data.isEmpty())
                {
                    activity.showEmptyView();
                }
                else
                {
                    activity.showTones(tonelist, activity.dataFetcher.hasMore());
                }
                Logger2.debug("RbtActivity", "tonelist.size： " + tonelist.size());

            }
            else if (rt.resume)
            {
                if (!activity.dataFetcher.isFirstPage())
                {
                    ToastUtil.showResultToastShort(rt);
                }
                if (activity.adapter.isEmpty())
                {
                    activity.showErrorView();
                }
            }
            else
            {
                if (!activity.dataFetcher.isFirstPage())
                {
                    ToastUtil.showResultToastShort(rt);
                }
                if (activity.adapter.isEmpty())
                {
                    activity.showEmptyView();
                }
            }
        }

    }
