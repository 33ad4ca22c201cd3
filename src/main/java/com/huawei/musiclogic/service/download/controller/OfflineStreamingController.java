/*
 * Download controller for offline-streaming tasks. It has the same flow as
 * MusicDownloadController: createRequest builds a QueryDownloadUrlTask named after the task's
 * music, fillDownloadItem adds the account name before the base filling, and onAttached resets and
 * then prepares the store. The differences are that it needs music on the task and that it throws
 * when there is no account.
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

public class OfflineStreamingController extends DownloadController {
    OfflineStreamingController() {
        super(DownloadTask.DownloadType.OfflineStreaming);
    }

    @Override
    protected IDownloadRequestCreater createRequestCreater() {
        return new OfflineStreamingRequestCreater(this);
    }

    @Override
    protected Command createRequest(DownloadTask task) {
        DownloadDispatcher context = new DownloadDispatcher(null, null);
        // Reads getMusic().getMusicName() with no null check, so a task here must carry music or a
        // NullPointerException is thrown.
        return new QueryDownloadUrlTask(
                context.setQueueName(task.getMusic().getMusicName()),
                task.getProvisionCode(), task.getUrlType(), task.getQualityType(),
                task.getTransactionId());
    }

    @Override
    protected void fillDownloadItem(final DownloadTask task, final DownloadItem target) {
        String userId = ((AccountService) LogicCenter.getInstance().getLogic(
                LogicModuleType.AccountLogic)).getAccountName();
        // An empty or null account name aborts with IllegalArgumentException, so neither the user
        // id nor the base fields are set.
        if (StringUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("offline needs user id");
        }
        target.setUserId(userId);
        super.fillDownloadItem(task, target);
    }

    @Override
    void onAttached() {
        final String tag = "OfflineStreamingController";

        Logger2.debug(tag, "pauseAndClearAllTasks begin");
        // reset runs first so that store.prepare sees a cleared controller.
        reset();

        store.prepare();

        Logger2.debug(tag, "pauseAndClearAllTasks end");
    }
}
