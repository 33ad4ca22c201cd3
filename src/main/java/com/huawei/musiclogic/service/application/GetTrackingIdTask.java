/*
 * Sends one tracking-id request carrying the client id and the previously stored tracking id.
 * GetTrackingIdBridge, built with this task and the dispatcher, handles the reply.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.request.sysconf.getGATrackingID.GetGATrackingIDReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.util.SystemUtil;


/**
 * Get Tracking Id
 */
class GetTrackingIdTask extends Command {

    final ApplicationLogic owner;
    final DownloadDispatcher dispatcher;
    final String trackingId;

    GetTrackingIdTask(ApplicationLogic owner,
                      DownloadDispatcher dispatcher, String oldTrackingId) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.trackingId = oldTrackingId;
    }

    @Override
    protected void doExecute(Object... args) {
        GetGATrackingIDReq operation = new GetGATrackingIDReq(
                dispatcher, new GetTrackingIdBridge(this, dispatcher));

        operation.setClientUUID(SystemUtil.getClientId());
        operation.setTrackingID(trackingId);
        // Cache strategy 1 here, while the statistic report and short-link tasks send with 0.
        operation.setCacheStrategy(1);
        operation.send();
    }
}
