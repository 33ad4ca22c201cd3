/*
 * Configures a reusable APK download controller whose tasks are identified only by their download
 * type and first extra data field.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.model.DownloadTask;

public class ApkDownloadCommand extends DownloadController {
    ApkDownloadCommand() {
        super(DownloadTask.DownloadType.ApkDownload);
    }

    @Override
    protected boolean isReusable() {
        return true;
    }

    @Override
    protected DownloadTask copyTaskKey(DownloadTask task) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setDownloadType(task.getDownloadType());
        downloadTask.setExtraData1(task.getExtraData1());
        return downloadTask;
    }
}
