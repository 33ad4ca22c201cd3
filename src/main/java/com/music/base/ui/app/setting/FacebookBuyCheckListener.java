package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

class FacebookBuyCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SNSAutoShareActivity activity;

    FacebookBuyCheckListener(SNSAutoShareActivity snsautoshareactivity) {
        activity = snsautoshareactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Same order as the favorite listener: clear the flag, then resetSharingIfUnused, then
        // store.
        if (flag) {
            activity.buySharing = true;
        } else {
            activity.buySharing = false;
            activity.resetSharingIfUnused();
        }
        // Saved whichever way the box turned.
        activity.applicationService.updateSetting("key_auto_sharing_buy_facebook", activity.buySharing);
    }
}
