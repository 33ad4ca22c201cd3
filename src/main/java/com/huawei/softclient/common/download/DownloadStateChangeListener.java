package com.huawei.softclient.common.download;

import com.huawei.softclient.common.download.data.DownloadItem;

/**
 * Told by {@link DownloadManager} how a download item goes.
 */
public interface DownloadStateChangeListener {

    /** The item is queued and its request sent. */
    void onWait(DownloadItem item);

    /** The first progress that carries the total size. */
    void onFirstProcess(DownloadItem item);

    void onProgress(DownloadItem item);

    void onComplete(DownloadItem item);

    void onPause(DownloadItem item);

    void onCancel(DownloadItem item);

    void onConnError(DownloadItem item, int errCode, String errMessage);
}
