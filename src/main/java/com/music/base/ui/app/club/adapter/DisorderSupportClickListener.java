/*
 * Handles clicks on the cancel text of a package row. When the config flag
 * music_plan_disorder_support is true, it posts a message carrying the row's SubscriptionItem to
 * the adapter's handler. Otherwise the click does nothing.
 */
package com.music.base.ui.app.club.adapter;

import android.os.Message;
import android.view.View;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.ui.app.club.subscription.SubscriptionItem;

class DisorderSupportClickListener implements View.OnClickListener {

    final SubscriptionItem item;

    final PackageListAdapter adapter;

    DisorderSupportClickListener(PackageListAdapter adapter, SubscriptionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The flag defaults to false, so a missing config entry makes the click a no-op.
        if (ConfigManager.getInstance().getBoolean("music_plan_disorder_support", false)) {
            Message msg = adapter.handler
                    .obtainMessage(156397571);
            msg.obj = item;
            adapter.handler.sendMessage(msg);
        }
    }
}
