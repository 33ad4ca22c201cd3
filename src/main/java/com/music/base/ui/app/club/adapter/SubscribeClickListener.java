/*
 * Handles clicks on the action button of a package row. For a subscribed item it posts the
 * SubscriptionItem under the same message code the cancel-text listener uses. For an unsubscribed
 * item it first records a timestamp through AppTool.setPrimaryCode and logs a clicksubbutton
 * analytics event with the service id and name, then posts the item under a different code.
 */
package com.music.base.ui.app.club.adapter;

import android.os.Message;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.music.base.ui.app.club.subscription.SubscriptionItem;

class SubscribeClickListener implements View.OnClickListener {

    final SubscriptionItem item;

    /**
     * Used only for the analytics event; bindItem passes in the service info taken from the item's
     * order info.
     */
    final MusicServiceInfo serviceInfo;

    final PackageListAdapter adapter;

    SubscribeClickListener(PackageListAdapter adapter, SubscriptionItem item,
            MusicServiceInfo serviceInfo) {
        this.adapter = adapter;
        this.item = item;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void onClick(View v) {
        Message msg;
        // The subscribed flag is read at click time, not at bind time.
        if (item.getSubscribed()) {
            msg = adapter.handler
                    .obtainMessage(156397571);
        } else {
            AppTool.setPrimaryCode(TimeFormatter.toUtcTimestamp());
            GaTracker.logFirebaseEvent(adapter.context, "clicksubbutton",
                    serviceInfo.getServiceID(), serviceInfo.getServiceName());

            msg = adapter.handler
                    .obtainMessage(156397570);
        }
        msg.obj = item;
        adapter.handler.sendMessage(msg);

    }
}
