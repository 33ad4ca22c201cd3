/*
 * Download controller whose type is chosen by the caller. Before a task is downloaded,
 * createRequest yields a QueryDownloadUrlTask command that asks for the task's URL.
 * fillDownloadItem stamps the current account name on the item before the base class fills the
 * rest. onAttached resets the controller and then prepares its store. The actual download requests
 * come from MusicDownloadRequestCreater.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.softclient.common.download.IDownloadRequestCreater;
import com.huawei.softclient.common.download.data.DownloadItem;

public class MusicDownloadController extends DownloadController {
    MusicDownloadController(DownloadTask.DownloadType type) {
        super(type);
    }

    @Override
    protected IDownloadRequestCreater createRequestCreater() {
        return new MusicDownloadRequestCreater(this);
    }

    @Override
    protected Command createRequest(DownloadTask task) {
        // The dispatcher is built without arguments here. Its queue name is the music name, or ""
        // when the task carries no music, so a task without music still gets a request.
        DownloadDispatcher context = new DownloadDispatcher(null, null);
        return new QueryDownloadUrlTask(
                context.setQueueName(task.getMusic() == null ? "" : task.getMusic().getMusicName()),
                task.getProvisionCode(), task.getUrlType(), task.getQualityType(),
                task.getTransactionId());
    }

    @Override
    protected void fillDownloadItem(final DownloadTask task, final DownloadItem target) {
        String userId = ((AccountService) LogicCenter.getInstance().getLogic(
                LogicModuleType.AccountLogic)).getAccountName();
        // With no account name, the error is logged and the method returns before super runs. The
        // target item is then left wholly unfilled, and no exception is raised.
        if (StringUtils.isEmpty(userId)) {
            Logger2.error("MusicDownloadController",
                    "fillDownloadProperties, userId is null");
            return;
        }
        target.setUserId(userId);
        super.fillDownloadItem(task, target);
    }

    @Override
    void onAttached() {
        final String tag = "MusicDownloadController";
        Logger2.debug(tag, "pauseAndClearAllTasks begin");
        // reset runs before store.prepare, so the store is prepared on a controller that has
        // already been cleared.
        reset();

        store.prepare();

        Logger2.debug(tag, "pauseAndClearAllTasks end");
    }
}
