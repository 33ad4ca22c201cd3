/*
 * Forwards each fetched page to the activity's onFetch together with the type code given at
 * construction, so one handler serves several lists. CommentMoreListener builds it with 1 and
 * LikeMoreListener with 2.
 */
package com.music.base.ui.app.message;

import java.util.List;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;

class TypedFetchCallback extends ScheduledFetchCallback
{
    final MessageActivity activity;
    private int type;

    public TypedFetchCallback(MessageActivity activity, HostRegistry hostRegistry, int type)
    {
        super(hostRegistry);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> items)
    {
        this.activity.onFetch(request, (List<NoticeMessageInfo>) items,type);
    }

}
