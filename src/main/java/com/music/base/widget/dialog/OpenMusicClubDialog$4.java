/*
 * Receives the order-service query started from MusicClubDialog and stores the first returned
 * entry as the owner's orderInfo. It then logs a subscribe-click analytics event and asks the
 * account logic to bind a phone with the owner's default code. The bind result is routed through a
 * DownloadDispatcher to OpenMusicClubDialog$4$1, which carries the service ID and name forward. An
 * invalid query goes to handleSubscribeResult; pause does nothing and cancel only hides loading.
 */
package com.music.base.widget.dialog;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

import java.util.List;

class OpenMusicClubDialog$4 extends HostedCallback {
    final MusicClubDialog owner;
    
    OpenMusicClubDialog$4(MusicClubDialog device, HostRegistry registry) {
        super(registry);
        owner = device;
    }

    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        // Loading is hidden before branching, so the indicator is off whichever path follows.
        owner.hideLoading();
        
        if (request.valid) {
            if (eventValues != null && eventValues.length > 0) {
                List<UserOrderServiceInfo> result = (List<UserOrderServiceInfo>) eventValues[0];
                // A null or empty list ends the callback with nothing stored and no binding
                // started.
                if (result != null && !result.isEmpty()) {
                    
                    // Stored on the owner rather than kept locally, because the nested bind
                    // callback later reads owner.orderInfo for the second confirmation.
                    owner.orderInfo = result.get(0);
                    // Binding starts only when the entry carries service info, since both the
                    // event and the nested callback need its ID and name.
                    if (owner.orderInfo != null && owner.orderInfo.getMusicServiceInfo() != null) {
                        String serviceStr = owner.orderInfo.getMusicServiceInfo().getServiceName();
                        String serviceIDStr = owner.orderInfo.getMusicServiceInfo().getServiceID();
                        GaTracker.logFirebaseEvent(owner.context, "clicksubbutton", serviceIDStr, serviceStr);
                        owner.accountLogic.bindPhone(
                            (new DownloadDispatcher("OpenMusicClubDialog", new OpenMusicClubDialog$4$1(this, owner.callbackHolder, serviceIDStr, serviceStr))),
                            owner.defaultCode);
                    }
                }
            } else {
                owner.hideLoading();
            }
        } else {
            // Invalid queries are passed to the owner's shared error handling instead of being
            // handled here.
            owner.handleSubscribeResult(request);
        }
    }
    
    @Override
    public void onCancel(PauseReason reason) {
        owner.hideLoading();
    }
}
