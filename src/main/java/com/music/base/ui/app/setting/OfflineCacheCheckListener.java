package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

/**
 * The listener for offline music cache check box.
 */
class OfflineCacheCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ClearCacheActivity activity;

    OfflineCacheCheckListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads both checkboxes, not just isChecked, so the clear button stays enabled while either
     * one is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set clear cache button's enable status
        activity.setClearEnabled(activity.offlineCheck.isChecked() || activity.cacheCheck.isChecked());
        // Whether need clear offline music cache
        activity.offlineSelected = isChecked;
    }
}
