package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.getGATrackingID.GetGATrackingIDReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.util.SystemUtil;

import java.util.List;

/**
 * Get Tracking Id
 */
class GetTrackingIdTask extends Command {

    final ApplicationLogic owner;
    final DownloadDispatcher callback5;
    final String trackingId;

    GetTrackingIdTask(ApplicationLogic owner,
                      DownloadDispatcher dispatcher, String oldTrackingId) {
        this.owner = owner;
        this.callback5 = dispatcher;
        this.trackingId = oldTrackingId;
    }

    @Override
    protected void doExecute(Object... args) {
        GetGATrackingIDReq operation = new GetGATrackingIDReq(
                callback5, new SimpleCallbackBridge(callback5) {
            @Override
            public void onComplete(DownloadOperation operation) {
                // Only the first TrackingIDSlim is kept. A failed, not-online or empty reply
                // leaves the stored ga_tracking_id unchanged.
                if (operation.isRequestOnline()
                        && operation.isSuccessful()) {
                    List<ContentSlim> contents = operation.getContentSlims();
                    if (contents.size() <= 0) {
                        return;
                    }
                    TrackingIDSlim slim = (TrackingIDSlim) contents
                            .get(0);
                    SettingsManager.getInstance().putString(
                            "ga_tracking_id",
                            slim.getTrackingID());
                }
            }
        });

        operation.setClientUUID(SystemUtil.getClientId());
        // The previously stored id, possibly null, is sent along with the client UUID.
        operation.setTrackingID(trackingId);
        operation.setCacheStrategy(1);
        operation.send();
    }
}
