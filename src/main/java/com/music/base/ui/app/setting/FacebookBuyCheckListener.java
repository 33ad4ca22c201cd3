/*
 * Keeps the auto-share-on-purchase setting in step with its check box. Each change sets the
 * activity's buySharing flag, and clearing the box also asks the activity to reset sharing; the
 * flag is then stored under its setting key.
 */
package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

class FacebookBuyCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SNSAutoShareActivity activity;

    FacebookBuyCheckListener(SNSAutoShareActivity snsAutoShareActivity) {
        activity = snsAutoShareActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.buySharing = true;
        } else {
            activity.buySharing = false;
            activity.resetSharingIfUnused();
        }
        // This runs for both states, so the stored value always matches the flag set just above.
        activity.applicationService.updateSetting("key_auto_sharing_buy_facebook", activity.buySharing);
    }
}
