/*
 * Routes club-screen messages by their what code to actions on MusicClubActivity. These actions
 * are ordering or disordering a subscription item, toggling an item's selection in the current
 * page's adapter, and clearing the activity's firstResume flag.
 */
package com.music.base.ui.app.club;

import android.os.Handler;
import android.os.Message;

import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.ui.app.club.subscription.SubscriptionItem;

class ClubMessageHandler extends Handler {
    final MusicClubActivity activity;

    ClubMessageHandler(MusicClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // order request for an item
            case 156397570: {
                // msg.obj must be a SubscriptionItem here, or the cast throws ClassCastException.
                SubscriptionItem sItem = (SubscriptionItem) msg.obj;
                activity.orderPackage(sItem.getOrderInfo(), sItem.getPlanType().getValue());
            }
                break;
            // plan of an item clicked
            case 156397571: {
                SubscriptionItem sItem = (SubscriptionItem) msg.obj;
                UserOrderServiceInfo orderServiceInfo = sItem.getOrderInfo();
                // Calls disorderPackage, not orderPackage, with the item's order info and plan
                // type value.
                activity.disorderPackage(orderServiceInfo, sItem.getPlanType().getValue());
            }
                break;
            // toggle selection of the item at the given position
            case 156397569: {
                // msg.obj must hold an Integer adapter position; a null obj fails on unboxing.
                int pos = (Integer) msg.obj;
                // Page 0 uses musicPlanAdapter and every other page uses radioPlanAdapter, so the
                // position must index the list of the page currently shown.
                if(activity.currentPage == 0) {
                    SubscriptionItem sItem = (SubscriptionItem) activity.musicPlanAdapter.getItem(pos);
                    sItem.setSelected(sItem.getSelected() ? false : true);
                    activity.musicPlanAdapter.notifyDataSetChanged();
                } else {
                    SubscriptionItem sItem = (SubscriptionItem) activity.radioPlanAdapter.getItem(pos);
                    sItem.setSelected(sItem.getSelected() ? false : true);
                    activity.radioPlanAdapter.notifyDataSetChanged();
                }
            }
                break;
            case 156397572: {
                activity.firstResume = false;
            }
                break;
            default:
                break;
        }
    }
}
