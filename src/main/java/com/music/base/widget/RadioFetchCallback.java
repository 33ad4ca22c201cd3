/*
 * Receives fetched radio tracks for RadioPlayWidget. On a valid request with a non-empty list it
 * replaces the widget's contents and calls startPlay; a valid request with a null or empty list
 * changes nothing, and an invalid request shows a short result toast instead.
 */
package com.music.base.widget;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ToastUtil;

import java.util.List;

/**
 * 电台数据加载回调
 */
class RadioFetchCallback extends ScheduledFetchCallback {

    final RadioPlayWidget widget;

    public RadioFetchCallback(RadioPlayWidget w, HostRegistry l) {
        super(l);
        widget = w;
    }

    @Override
    public <E> void deliver(DownloadRequest2 req, List<E> contents) {
        if (req.valid) {
            if (null != contents && !contents.isEmpty()) {
                widget.contents.clear();
                widget.contents.addAll((List<MusicContent>) contents);
                widget.startPlay();
            }
        } else {
            ToastUtil.showResultToastShort(req);
        }
    }
}
