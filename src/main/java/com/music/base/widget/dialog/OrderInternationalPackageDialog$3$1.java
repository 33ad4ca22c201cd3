/*
 * Continues the international-package subscribe flow after phone binding. It reads the service ID
 * from the enclosing OrderInternationalPackageDialog$3 and the service name from its own field.
 * Pause, cancel, an invalid result, no values and a first value of "0" all call subscribe with the
 * owner's orderInfo; any other first value shows the second confirmation.
 */
package com.music.base.widget.dialog;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;

class OrderInternationalPackageDialog$3$1 extends HostedCallback {
    
    /**
     * The enclosing query callback, which holds the service ID and gives access to the dialog.
     */
    final OrderInternationalPackageDialog$3 parent;
    final String serviceName;
    
    OrderInternationalPackageDialog$3$1(OrderInternationalPackageDialog$3 device,
        HostRegistry registry, final String serviceName) {
        super(registry);
        parent = device;
        this.serviceName = serviceName;
    }
    
    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        // A pause still proceeds to subscribe, the same as a cancel.
        parent.owner.subscribe(parent.serviceID,
            parent.owner.orderInfo);
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        // No valid flag to read means no confirmation step; the order goes straight to subscribe.
        if (request.valid && eventValues != null
            && eventValues.length > 0) {
            // The cast expects the first value to be a String flag.
            String remindCheck = (String) eventValues[0];
            if (remindCheck.equals("0")) {
                parent.owner.subscribe(parent.serviceID,
                    parent.owner.orderInfo);
            } else {
                // The confirmation gets the name captured here, while the ID and orderInfo come
                // from the parent and owner.
                parent.owner.showSecondConfirm(parent.serviceID,
                    serviceName, parent.owner.orderInfo);
            }
        } else {
            parent.owner.subscribe(parent.serviceID,
                parent.owner.orderInfo);
        }
    }
    
    @Override
    public void onCancel(PauseReason reason) {
        parent.owner.subscribe(parent.serviceID,
            parent.owner.orderInfo);
    }
}
