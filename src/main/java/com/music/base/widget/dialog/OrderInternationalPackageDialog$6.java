/*
 * Handles the subscription command result for InternationalPackageDialog, with the service ID and
 * the order entry captured at construction. A valid query refreshes the sliding menus and finishes
 * the owner; a valid update logs success and shows a club toast. An invalid update with savePath
 * 26301179 is still logged as success and shows the retention-period toast. Every other failure
 * logs a failure event for updates and is handed to handleSubscribeResult, and an UnbindPhone
 * pause forwards its content to cancelSubscription.
 */
package com.music.base.widget.dialog;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.ToastUtil;

import java.util.Map;

class OrderInternationalPackageDialog$6 extends HostedCallback {
    
    final InternationalPackageDialog owner;
    final String serviceID;
    /**
     * The entry captured when the command was issued; its service info supplies the name and toast
     * text below.
     */
    final UserOrderServiceInfo userOrderServiceInfo;
    
    OrderInternationalPackageDialog$6(InternationalPackageDialog dialog,
        HostRegistry registry, final String serviceID,
        final UserOrderServiceInfo userOrderServiceInfo) {
        super(registry);
        this.owner = dialog;
        this.serviceID = serviceID;
        this.userOrderServiceInfo = userOrderServiceInfo;
    }
    
    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        // Other pause reasons are ignored.
        if (PauseReason.UnbindPhone == pauseReason) {
            owner.cancelSubscription(content);
        }
    }
    
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        // Loading is cleared before any branch runs.
        owner.hideLoading();
        
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        if (request.valid) {
            if (CommandType.ForQueryCommand == request.commandType) {
                SlidingMenuManager.getInstance().refreshMenus();
                owner.onFinish();
            } else if (CommandType.ForUpdateCommand == request.commandType) {
                GaTracker.logFirebaseEvent(owner.context,
                    "sub_success", serviceID,
                    userOrderServiceInfo.getMusicServiceInfo().getServiceName());
                
                // The toast text comes from the entry's service-info-more extension when that
                // entry is present.
                String toastMsg = "";
                Map<String, String> extensionInfo = userOrderServiceInfo
                    .getMusicServiceInfo().getExtensionInfo();
                // The configured smsunsubscribe text is joined with a "&&" separator, so "Done"
                // and "Reply STOP" become "Done&&Reply STOP", which showClubToast receives as one
                // string.
                String smsUnsubscribeMsg = ConfigManager.getInstance()
                    .getString("smsunsubscribe");
                if (extensionInfo != null && extensionInfo.containsKey("service-info-more")) {
                    toastMsg = extensionInfo.get("service-info-more");
                }
                // An empty or missing extension text falls back to the configured
                // toast_confirm_success text, a space, and the service name.
                if (StringUtils.isEmpty(toastMsg)) {
                    toastMsg = ConfigManager.getInstance().get("toast_confirm_success") + " "
                        + userOrderServiceInfo.getMusicServiceInfo().getServiceName();
                }
                ToastUtil.showClubToast(toastMsg + "&&" + smsUnsubscribeMsg,
                    R.drawable.ic_popup_sync);
            }
        } else {
            // On an update, this savePath value is treated as a subscription success and skips the
            // shared error handling.
            if (CommandType.ForUpdateCommand == request.commandType
                && "26301179".equals(request.savePath)) {
                GaTracker.logFirebaseEvent(owner.context,
                    "sub_success", serviceID,
                    userOrderServiceInfo.getMusicServiceInfo().getServiceName());
                ToastUtil.showRetentionToast(
                    ConfigManager.getInstance().getString("purchase_pkg_retention_period"),
                    R.drawable.message);
            } else {
                // Only update commands log the failure event; failed queries go straight to the
                // shared handler.
                if (CommandType.ForUpdateCommand == request.commandType) {
                    GaTracker.logFirebaseEvent(owner.context,
                        "sub_failed", serviceID,
                        userOrderServiceInfo.getMusicServiceInfo().getServiceName());
                }
                // All remaining errors are dispatched by the owner's shared handling.
                owner.handleSubscribeResult(request);
            }
        }
    }
    
    
    @Override
    public void onCancel(PauseReason reason) {
        // Cancel only clears the loading indicator.
        owner.hideLoading();
    }
}
