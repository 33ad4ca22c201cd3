package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

/**
 * The listener for Music Cache checkbox.
 */
class MusicCacheCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ClearCacheActivity activity;

    MusicCacheCheckListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    /**
     * The clear button depends on both boxes; cacheSelected tracks only this one and is read by
     * ClearCacheRunnable.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Set clear cache button's enable status
        activity.setClearEnabled(activity.offlineCheck.isChecked() || activity.cacheCheck.isChecked());
        // Whether need clear music cache
        activity.cacheSelected = isChecked;
    }
}
