/*
 * Runs the base click handling and then always calls activity.onUpgradeAction. Unlike
 * UpdateClientClickListener, it never checks activity.autoCheckEnabled.
 */
package com.music.base.ui.app.setting;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Click listener that triggers the upgrade action.
 */
class UpdateClientRetryListener extends PopMenuClickListener {

    final UpdateClientActivity activity;

    UpdateClientRetryListener(UpdateClientActivity activity, String category, String action) {
        super(category, action);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        activity.onUpgradeAction();
    }
}
