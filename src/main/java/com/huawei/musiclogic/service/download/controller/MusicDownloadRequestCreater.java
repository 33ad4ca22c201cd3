/*
 * Builds the network request for one item of a MusicDownloadController, reading the controller's
 * context and download manager at call time.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.service.download.http.MusicDownloadRequest;
import com.huawei.softclient.common.download.AbsDownloadRequest;
import com.huawei.softclient.common.download.IDownloadRequestCreater;
import com.huawei.softclient.common.download.data.DownloadItem;

class MusicDownloadRequestCreater implements IDownloadRequestCreater {
    final MusicDownloadController controller;

    MusicDownloadRequestCreater(MusicDownloadController controller) {
        this.controller = controller;
    }

    @Override
    public AbsDownloadRequest createDownloadRequest(final DownloadItem item, final String fileName,
            final String path) {
        // controller.downloadManager fills two parameters, the manager slot and the final
        // argument. The URL comes from the item, and fileName and path pass through unchanged.
        return new MusicDownloadRequest(controller.context, item.getUrl(), path,
                controller.downloadManager, fileName, controller.downloadManager);
    }
}
