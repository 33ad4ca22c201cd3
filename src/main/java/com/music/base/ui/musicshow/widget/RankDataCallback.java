/*
 * Receives a fetched rank page, stores it in the widget's fresh or monthly list according to the
 * request's data tag, and then redraws the widget's rows.
 */
package com.music.base.ui.musicshow.widget;

import java.util.ArrayList;
import java.util.List;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicContent;

class RankDataCallback extends ScheduledFetchCallback
{
    final UGCHomeRankWidget widget;

    public RankDataCallback(UGCHomeRankWidget ugcHomeRankWidget, HostRegistry hostRegistry)
    {
        super(hostRegistry);
        widget = ugcHomeRankWidget;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> list)
    {
        // A valid request with a null or empty result returns early and leaves lists and rows
        // untouched. An invalid request skips storage but still redraws with the lists already
        // held.
        if (request.valid)
        {
            if (list == null || list.isEmpty())
            {
                return;
            }
            Logger2.debug("UGCHomeRankWidget", (new StringBuilder("output.invoker = ")).append(request.data).toString());
            // Only the exact tag "rank_fresh" selects the fresh list; any other tag fills the
            // monthly list. A new ArrayList replaces the old one rather than appending to it.
            if ("rank_fresh".equals(request.data))
            {
                widget.freshList = new ArrayList();
                widget.freshList.addAll((List<MusicContent>) list);
            } else
            {
                widget.monthlyList = new ArrayList();
                widget.monthlyList.addAll((List<MusicContent>) list);
            }
        }
        widget.refreshList();
    }
}
