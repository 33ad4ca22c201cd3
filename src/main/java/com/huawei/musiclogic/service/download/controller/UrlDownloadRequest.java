/*
 * Passes a task's url, url type and trade id, which are already known, to the next command in the
 * chain instead of querying for a url.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.Command;

class UrlDownloadRequest extends Command {
    final DownloadController controller;

    final DownloadTask task;

    UrlDownloadRequest(DownloadController controller, DownloadTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    protected void doExecute(Object... param) {
        // url is already known, pass it on to the next command
        executeNext(true, task.getUrl(), task.getUrlType(), task.getTradeId());
    }
}
