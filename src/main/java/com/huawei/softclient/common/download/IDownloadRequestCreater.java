package com.huawei.softclient.common.download;

import com.huawei.softclient.common.download.data.DownloadItem;

/**
 * Makes the request that downloads an item; a null request makes {@link DownloadManager} use its
 * own.
 */
public interface IDownloadRequestCreater {

    /**
     * @param item the item to download
     * @param downloadPath the path given to the manager with the item
     * @param currentPath the file the request writes
     */
    AbsDownloadRequest createDownloadRequest(DownloadItem item, String downloadPath, String currentPath);
}
