/*
 * Handles the outcome of a subscription command issued from MusicClubDialog for one service ID and
 * name. A valid query refreshes the sliding menus and tells the owner the free song has ended; a
 * valid update logs a success event. An invalid update whose savePath equals 26301179 still logs
 * success and shows a retention-period toast. Every other failure logs a failure event if it was
 * an update, and is then passed to handleSubscribeResult.
 */
package com.music.base.widget.dialog;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.ToastUtil;

class OpenMusicClubDialog$7 extends HostedCallback {
    
    final MusicClubDialog owner;
    final String serviceID;
    final String serviceName;
    
    OpenMusicClubDialog$7(MusicClubDialog club, HostRegistry registry,
        final String serviceID, final String serviceName) {
        super(registry);
        owner = club;
        this.serviceID = serviceID;
        this.serviceName = serviceName;
    }

    @Override
    public void onPause(PauseReason pauseReason, String content,
        Object... params) {
        // Only an UnbindPhone pause acts: its content string is handed to cancelSubscription, and
        // other reasons are ignored.
        if (PauseReason.UnbindPhone == pauseReason) {
            owner.cancelSubscription(content);
        }
    }
    @Override
    public void onResult(ScheduleResult eventResult,
        Object... eventValues) {
        DownloadRequest2 request = (DownloadRequest2) eventResult;
        // Runs first, so loading is cleared on every result branch.
        owner.hideLoading();
        if (request.valid) {
            if (CommandType.ForQueryCommand == request.commandType) {
                // refresh menu
                SlidingMenuManager.getInstance().refreshMenus();
                owner.notifyFreeSongEnded();
            } else if (CommandType.ForUpdateCommand == request.commandType) {
                GaTracker.logFirebaseEvent(owner.context,
                    "sub_success", serviceID, serviceName);
            }
        } else {
            // This code on an update is counted as a subscription success, not an error, so it
            // bypasses handleSubscribeResult.
            if (CommandType.ForUpdateCommand == request.commandType
                && "26301179".equals(request.savePath)) {
                GaTracker.logFirebaseEvent(owner.context,
                    "sub_success", serviceID, serviceName);
                ToastUtil.showRetentionToast(
                    ConfigManager.getInstance().getString("purchase_pkg_retention_period"),
                    R.drawable.message);
            } else {
                // Failed queries skip the analytics event, so the failed-subscription event counts
                // update commands only.
                if (CommandType.ForUpdateCommand == request.commandType) {
                    GaTracker.logFirebaseEvent(owner.context,
                        "sub_failed", serviceID, serviceName);
                }
                // Dispose of other error codes
                owner.handleSubscribeResult(request);
            }
        }
    }
    
    @Override
    public void onCancel(PauseReason reason) {
        // Cancel only clears the loading indicator; no result handling runs.
        owner.hideLoading();
    }
    
}
