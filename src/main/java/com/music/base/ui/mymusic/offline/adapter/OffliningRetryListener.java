/*
 * Passes a tap on an offlining row's action area to the task adapter, which picks the download
 * call from the task's status.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.view.View;

import com.huawei.musiclogic.model.DownloadTask;

class OffliningRetryListener implements View.OnClickListener {
    final OffliningTaskAdapter adapter;
    final DownloadTask task;

    OffliningRetryListener(OffliningTaskAdapter offliningTaskAdapter, DownloadTask downloadTask) {
        this.adapter = offliningTaskAdapter;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onTaskAction(this.task);
    }
}
