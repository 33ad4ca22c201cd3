/*
 * Runs the base click handling, then calls activity.downloadUpgrade(false) only while
 * activity.autoCheckEnabled is true. UpdateDownloadListener clears that flag during a foreground
 * download and sets it again on a connection error or cancel, so repeat clicks are ignored
 * meanwhile.
 */
package com.music.base.ui.app.setting;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Click listener that starts the upgrade download when allowed.
 */
class UpdateClientClickListener extends PopMenuClickListener {

    final UpdateClientActivity activity;

    UpdateClientClickListener(UpdateClientActivity activity, String category, String action) {
        super(category, action);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (activity.autoCheckEnabled) {
            activity.downloadUpgrade(false);
        }
    }
}
