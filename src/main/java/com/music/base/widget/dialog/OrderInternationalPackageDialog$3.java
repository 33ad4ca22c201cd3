/*
 * Handles the order-service query for InternationalPackageDialog. It stores the first returned
 * entry as the owner's orderInfo, logs a subscribe-click event with the captured service ID and
 * the entry's service name, and then starts phone binding with code "0". The bind result goes
 * through a DownloadDispatcher to OrderInternationalPackageDialog$3$1, which reads serviceID from
 * this object. Invalid queries go to handleSubscribeResult; cancel hides loading and pause does
 * nothing.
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

class OrderInternationalPackageDialog$3 extends HostedCallback {
    
    final InternationalPackageDialog owner;
    
    /**
     * Kept as a field because the nested bind callback reads it as parent.serviceID.
     */
    final String serviceID;
    OrderInternationalPackageDialog$3(
        InternationalPackageDialog dialog, HostRegistry registry, final String serviceID) {
        super(registry);
        owner = dialog;
        this.serviceID = serviceID;
    }
    
    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        // Cleared before branching, so every result path leaves loading hidden.
        owner.hideLoading();
        
        if (request.valid) {
            if (eventValues != null && eventValues.length > 0) {
                List<UserOrderServiceInfo> queryResult = (List<UserOrderServiceInfo>) eventValues[0];
                // A null or empty list returns early, leaving the owner's previous orderInfo
                // unchanged.
                if (queryResult == null || queryResult.isEmpty()) {
                    return;
                }
                
                // Written on the owner so the nested callback's subscribe and confirmation use
                // this entry.
                owner.orderInfo = (queryResult).get(0);
                
                // Returns before binding when the entry lacks service info, since the service name
                // is needed for the event and the confirmation.
                if (owner.orderInfo == null
                    || owner.orderInfo.getMusicServiceInfo() == null) {
                    return;
                }
                String serviceName = owner.orderInfo.getMusicServiceInfo()
                    .getServiceName();
                // The event pairs the service ID captured at construction with the name taken from
                // the returned entry.
                GaTracker.logFirebaseEvent(owner.context, "clicksubbutton",
                    serviceID, serviceName);
                owner.accountLogic.bindPhone(
                    new DownloadDispatcher("OrderInternationalPackageDialog", 
                        new OrderInternationalPackageDialog$3$1(this,
                        owner.callbackHolder, serviceName)), "0");
            } else {
                owner.hideLoading();
            }
        } else {
            owner.handleSubscribeResult(request);
        }
    }
    
    
    @Override
    public void onCancel(PauseReason reason) {
        owner.hideLoading();
    }
}
