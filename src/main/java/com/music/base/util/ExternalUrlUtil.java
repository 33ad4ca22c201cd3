package com.music.base.util;

import android.content.Context;
import android.content.DialogInterface;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;

public abstract class ExternalUrlUtil {

    /**
     * Prepares jumping to an external url. If the network is available but not over WiFi and a
     * notice is configured, a message dialog is shown to remind the user. Use the {@code callback}
     * instance to be notified when the dialog ends or when no dialog is needed.
     * 
     * @param context The context instance.
     * @param url The url.
     * @param callback The callback instance.
     */
    public static void openExternalUrl(Context context, String url, ExternalUrlCallback callback) {
        Logger2.debug("ExternalUrlUtil", "jumpToExternalUrl");
        // A null callback is swapped for a no-op so that the paths below can call it without
        // checks.
        if (callback == null) {
            callback = new NoOpExternalUrlCallback();
        }
        // The notice is shown only on a non-WiFi connection. With no network or with WiFi, the
        // caller is told to proceed at once.
        if ((NetworkUtils.isNetworkAvailable(context))
                && (!NetworkUtils.isWifiConnected(context))) {
            String notifyContent = ConfigManager.getInstance().getString("datafeeattention");
            // With no notice configured, the caller proceeds without any dialog.
            if (StringUtils.isEmpty(notifyContent)) {
                Logger2.debug("ExternalUrlUtil", "externalurlnotifycontent is not configrated");
                callback.onFinished();
                return;
            }
            // The callback is wired only to OK, so onFinished is not called when the user picks
            // the other button or cancels.
            DialogInterface.OnClickListener onok = new CallbackClickListener(url, "ok", callback);
            String title = context.getResources().getString(R.string.tip);
            com.music.base.util.DialogUtil.showMessageDialog(context, title, notifyContent, onok,
                    EventInfo.create(url, null));
        } else {
            Logger2.debug("ExternalUrlUtil", "isWifiConnected");
            callback.onFinished();
        }
    }
}
