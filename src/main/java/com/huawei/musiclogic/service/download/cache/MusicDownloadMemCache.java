/*
 * Task cache that adds only its own log tag to TaskMemCache, plus a field holding the download
 * type passed to its constructor.
 */
package com.huawei.musiclogic.service.download.cache;

import com.huawei.musiclogic.model.DownloadTask;

public class MusicDownloadMemCache extends TaskMemCache {

    private DownloadTask.DownloadType downloadType;
    /**
     * Constructor with the download type
     */
    public MusicDownloadMemCache(DownloadTask.DownloadType downloadType) {
        this.downloadType = downloadType;
    }

    @Override
    protected String getLogTag() {
        return "MusicDownloadMemCacheMgr";
    }
}
