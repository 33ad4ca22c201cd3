package com.music.base.ui.app.setting;

import android.os.Handler;
import android.os.Message;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.ToastUtil;

/**
 * Handles the message posted by ClearCacheRunnable; Handler() binds to the constructing thread's
 * Looper, so the UI work runs there.
 */
class ClearCacheHandler extends Handler {

    final ClearCacheActivity activity;

    ClearCacheHandler(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Remove loading spinner
        activity.hideLoading();
        // Uncheck the checkbox of offline and cache check
        activity.offlineCheck.setChecked(false);
        // Unchecking fires the checkbox listeners, if attached, which clear the selected flags.
        activity.cacheCheck.setChecked(false);
        // Refresh sizes of cache list
        activity.refreshSizes();

        ToastUtil.showToast(ConfigManager.getInstance().getString("offline_clear_cache_success"));
    }
}
