package com.music.base.ui.app.purchase;

import android.view.View;

import com.huawei.musiclogic.tools.h.player.PlayerListener;

/**
 * Purchase loading listener
 */
class PurchaseRbtLoadingListener implements PlayerListener {

    final PurchaseRbtActivity activity;

    /**
     * Default Constructor
     * 
     * @param activity rbt purchase activity
     */
    PurchaseRbtLoadingListener(PurchaseRbtActivity activity) {
        this.activity = activity;
    }

    /**
     * Hide loading progress listener
     */
    @Override
    public void onCompletion() {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.resumePlayer();
    }

    /**
     * Start animation listener
     */
    @Override
    public void onPrepared() {
        activity.loadingAnimation.start();
    }
}
