/*
 * Handles the result of preparing a download URL for one task on behalf of a DownloadController.
 * The hasArgs override reads the leading flag to decide success. On failure the task is marked
 * failed, its error is recorded and the controller schedules its next task. On success the URL
 * details are stored on the task and its download begins.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.softclient.common.download.data.DownloadItem;

class UrlPrepareTask extends Command {
    final DownloadController controller;

    final DownloadTask task;

    UrlPrepareTask(DownloadController controller, DownloadTask task) {
        super();
        this.controller = controller;
        this.task = task;
    }

    // args: [0] success flag; on failure [1] error code, [2] error message;
    // on success [1] url, [2] url type, [3] trade id, [5] service id, [6] passed on to the download
    @Override
    protected void doExecute(Object... args) {
        // Either a false flag or arguments rejected by the base check lead here.
        if(!this.hasArgs(args)) {
            Logger2.e("DownloadController", "prepare url failed, taskId:" + this.task.getTaskId() + ", type:" + this.controller.downloadType);
            this.controller.changeTaskStatus(DownloadTask.Status.Failed, this.task);
            this.task.setLastConnErrCode((String) ArrayUtil.get(1, args));
            this.task.setLastConnErrMessage((String) ArrayUtil.get(2, args));
            // The error code and message are set before this notification so listeners can read
            // them.
            this.controller.notifyTaskEvent(this.task, TaskEvent.onConnError);
            DownloadItem item = new DownloadItem();
            item.setId(this.task.getTaskId());
            item.setState(5);
            // A fresh DownloadItem carrying only the task id and a state tells the download
            // manager about the failure.
            this.controller.downloadManager.updateItem(item);
            // Hands control back to the controller's scheduler so the next task can be taken up
            // after this failure.
            this.controller.scheduleNext();
            return;
        }
        String url = (String) ArrayUtil.get(1, args);
        DownloadTask.UrlType urlType = (DownloadTask.UrlType) ArrayUtil.get(2, args);
        String tradeId = (String) ArrayUtil.get(3, args);
        Object serviceId = ArrayUtil.get(5, args);
        String extraInfo = (String) ArrayUtil.get(6, args);
        // A null service id keeps whatever value the task already holds.
        if(serviceId != null) {
            this.task.setServiceId(((String)serviceId));
        }

        this.task.setUrl(url);
        this.task.setTradeId(tradeId);
        this.task.setUrlType(urlType);
        // All URL details are set on the task before beginDownload receives it with the extra
        // info.
        this.controller.beginDownload(this.task, extraInfo);
    }

    @Override
    protected boolean hasArgs(Object... args) {
        // True only when the base check passes and element 0 is Boolean true; for example, {false,
        // code, msg} gives false.
        boolean result = true;
        if(super.hasArgs(args)) {
            if(!((Boolean) ArrayUtil.get(0, args)).booleanValue()) {
                result = false;
            }
        }
        else {
            result = false;
        }

        return result;
    }
}
