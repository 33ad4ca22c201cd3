/*
 * Handles the result of the phone-binding step started by OpenMusicClubDialog$4, and decides
 * whether to subscribe at once or to ask for a second confirmation. Every path except a valid
 * result whose first value is not "0" calls subscribeWithPackage with the service ID and name
 * captured at construction.
 */
package com.music.base.widget.dialog;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;

class OpenMusicClubDialog$4$1 extends HostedCallback {
    
    /**
     * The enclosing query callback; its owner holds the orderInfo that the confirmation step
     * reads.
     */
    final OpenMusicClubDialog$4 parent;
    final String serviceId;
    final String serviceName;
    
    OpenMusicClubDialog$4$1(OpenMusicClubDialog$4 device, HostRegistry registry,
        final String serviceID, final String serviceName) {
        super(registry);
        parent = device;
        serviceId = serviceID;
        this.serviceName = serviceName;
    }

    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        parent.owner.subscribeWithPackage(serviceId, serviceName);
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        // Without a valid request or any values there is no reminder flag to check, so the
        // subscription goes ahead without confirmation.
        if (request.valid && eventValues != null
            && eventValues.length > 0) {
            // The cast expects the first value to be a String flag.
            String remindCheck = (String) eventValues[0];
            // A flag of "0" skips confirmation. Any other string shows the second confirmation
            // using the owner's current orderInfo.
            if (remindCheck.equals("0")) {
                parent.owner.subscribeWithPackage(serviceId, serviceName);
                
            } else {
                parent.owner.showSecondConfirm(serviceId, serviceName,
                    parent.owner.orderInfo);
            }
        } else {
            parent.owner.subscribeWithPackage(serviceId, serviceName);
        }
    }

    
    @Override
    public void onCancel(PauseReason reason) {
        parent.owner.subscribeWithPackage(serviceId, serviceName);
    }
}
