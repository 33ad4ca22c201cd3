/*
 * Tracks the active network type in the activity on each connectivity broadcast and decides which
 * downloads and dialogs to run. onReceive ignores a repeat of the same type, clears both
 * FlagSettings prompt flags when mobile data is not connected, and passes the flag values it read
 * beforehand to updateConnectionState. That method acts only for the top activity. On Wi-Fi it
 * resumes or starts downloads. On mobile data it either continues because of a stored setting or
 * shows a continue dialog.
 */
package com.music.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.music.base.util.FlagSettings;

import java.util.List;

/**
 * Handle network change.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * activity that this receiver works with.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     */
    NetworkChangeReceiver(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger2.debug("MusicBaseActivity",
                "onReceive, network changed : intent :" + intent.getAction());
        final ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo infoInfo = connectivityManager.getActiveNetworkInfo();
        // Both flags are read before onReceive may clear them, so updateConnectionState receives
        // the values from before this broadcast.
        boolean secondFlag = FlagSettings.getInstance().getSecondFlag();
        boolean firstFlag = FlagSettings.getInstance().getFirstFlag();
        if (infoInfo != null) {
            String typeName = infoInfo.getTypeName();
            Logger2.debug("MusicBaseActivity", "onReceive, network changed : typeName :"
                    + typeName + ",mCurrentType" + activity.networkTypeName);
            // An empty type name is treated as WIFI, so it is compared and reported to GaTracker
            // like a Wi-Fi network.
            if (StringUtils.isEmpty(typeName)) {
                typeName = "WIFI";
            }
            // An unchanged type returns before flags are reset or updateConnectionState runs, so
            // repeated broadcasts do nothing more.
            if (typeName.equals(activity.networkTypeName)) {
                return;
            }
            activity.networkTypeName = typeName;
            GaTracker.submitNetworkType(typeName);
            if (!NetworkUtils.isMobileConnected(activity)) {
                FlagSettings.getInstance().setSecondFlag(false);
                FlagSettings.getInstance().setFirstFlag(false);
            }
        } else {
            // Clearing the stored type makes the next connection of any type count as a change,
            // since empty names become WIFI.
            activity.networkTypeName = "";
            Logger2.debug("MusicBaseActivity", "onReceive, network changed no network");
            FlagSettings.getInstance().setSecondFlag(false);
            FlagSettings.getInstance().setFirstFlag(false);
        }
        updateConnectionState(secondFlag, firstFlag);
    }

    /**
     * Handle network change.
     * @param secondFlag flag to control display of the download via mobile network dialog.
     * @param firstFlag flag to control display of the offline via mobile network dialog.
     */
    private void updateConnectionState(final boolean secondFlag, final boolean firstFlag) {
        Logger2.debug("MusicBaseActivity", "onReceive, network changed : isCurrentActivity :"
                + activity.isTopActivity());
        // When the activity is not on top, nothing below runs, including the final log line.
        if (!activity.isTopActivity()) {
            return;
        }
        if (NetworkUtils.isWifiConnected(activity)) {
            activity.downloadService.resumeAll();
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // A non-upgradable subscription falls through to the final log line, the same as an
            // unavailable network.
            if (activity.subscriptionService.isUpgradable()) {
                if (NetworkUtils.isWifiConnected(activity)) {
                    activity.downloadService.start();
                    activity.downloadService.resumeAll();
                    AudioPlayerHelper.handleNetowkReconnected();
                    return;
                }

                if (NetworkUtils.isMobileConnected(activity)) {
                    // The mobile path only runs when this saveSetting call returns true; the next
                    // two results choose between continuing silently and asking.
                    if (activity.applicationService.saveSetting("key_sync_via_mobile_net", true)) {
                        boolean download = activity.applicationService.saveSetting(
                                "g_continue_download_state", false);
                        boolean offline = activity.applicationService.saveSetting(
                                "g_continue_offline_state", false);
                        // Example: with download false, secondFlag false and three queued tasks,
                        // the flag is set and the download dialog is shown. A later broadcast then
                        // reads the flag as true and skips the dialog until the flag is reset.
                        if (download) {
                            activity.downloadService.start();
                            AudioPlayerHelper.handleNetowkReconnected();
                        } else {
                            if (!secondFlag) {
                                List<DownloadTask> list = activity.downloadService.getQueuedTasks();
                                if (list != null && !list.isEmpty()) {
                                    FlagSettings.getInstance().setSecondFlag(true);
                                    activity.showDownloadContinueDialog();
                                }
                            }
                        }
                        // Offline mirrors download but checks running tasks, firstFlag and the
                        // sync dialog; both run on the same broadcast, so both dialogs can be
                        // requested together.
                        if (offline) {
                            activity.downloadService.resumeAll();
                        } else {
                            if (!firstFlag) {
                                List<DownloadTask> list = activity.downloadService.getRunningTasks();
                                if (list != null && !list.isEmpty()) {
                                    FlagSettings.getInstance().setFirstFlag(true);
                                    activity.showSyncMobileDialog();
                                }
                            }
                        }
                    }
                }
                return;
            }
        }

        Logger2.debug("MusicBaseActivity", "network is not available");
    }
}
