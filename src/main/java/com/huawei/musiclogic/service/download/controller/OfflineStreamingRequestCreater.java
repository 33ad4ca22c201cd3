/*
 * Builds the network request for one offline-streaming item, using the controller's context and
 * download manager as they are when the request is created.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.download.http.OfflineDownloadRequest;
import com.huawei.softclient.common.download.AbsDownloadRequest;
import com.huawei.softclient.common.download.IDownloadRequestCreater;
import com.huawei.softclient.common.download.data.DownloadItem;

class OfflineStreamingRequestCreater implements IDownloadRequestCreater {
    OfflineStreamingController controller;

    OfflineStreamingRequestCreater(OfflineStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public AbsDownloadRequest createDownloadRequest(final DownloadItem item, final String fileName,
            final String path) {
        // Shares the request class with the music-cache creater. Only the OfflineStreaming type
        // tag differs, while the URL comes from the item and fileName and path pass through.
        return new OfflineDownloadRequest(controller.context, item.getUrl(), path,
                controller.downloadManager, fileName, DownloadTask.DownloadType.OfflineStreaming);
    }
}
