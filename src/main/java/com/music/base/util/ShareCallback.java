/*
 * Schedule callback that finishes a share once a download request completes. onResult treats the
 * result as a DownloadRequest2 and acts only when it is valid, at least one extra argument is
 * present and the network is "facebook". It then passes the first argument as a string to
 * AppActivityUtil.shareWithActivity with the stored context, content and message. Other network
 * names, pauses and cancels do nothing.
 */
package com.music.base.util;

import android.content.Context;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.request.bean.MusicContent;

final class ShareCallback implements ScheduleCallback
{
    final Context context;
    final String sns;
    final MusicContent musicContent;
    final String shareMessage;

    ShareCallback(String sns, Context context, MusicContent musicContent, String shareMessage)
    {
        this.sns = sns;
        this.context = context;
        this.musicContent = musicContent;
        this.shareMessage = shareMessage;
    }

    @Override
    public void onResult(ScheduleResult result, Object... varArgs)
    {
        DownloadRequest2 request = (DownloadRequest2) result;
        if (request.valid && varArgs != null && varArgs.length > 0)
        {
            if ("facebook".equals(sns))
            {
                AppActivityUtil.shareWithActivity(context, musicContent, shareMessage,
                        (String) varArgs[0]);
            }
        }
    }

    @Override
    public void onPause(PauseReason reason, String errorCode, Object... varArgs)
    {
        // Do nothing
    }

    @Override
    public void onCancel(PauseReason reason)
    {
        // Do nothing
    }
}
