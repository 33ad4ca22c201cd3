/*
 * Keeps the auto-share-on-favorite setting in step with its check box. Each change sets the
 * activity's favoriteSharing flag, and clearing the box also asks the activity to reset sharing;
 * the flag is then stored under its setting key.
 */
package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

class FacebookFavoriteCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SNSAutoShareActivity activity;

    FacebookFavoriteCheckListener(SNSAutoShareActivity snsAutoShareActivity)
    {
        activity = snsAutoShareActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked) {
            activity.favoriteSharing = true;
        } else
        {
            activity.favoriteSharing = false;
            activity.resetSharingIfUnused();
        }
        // This is reached on every change, so storage never lags behind favoriteSharing.
        activity.applicationService.updateSetting("key_auto_sharing_favorite_facebook", activity.favoriteSharing);
    }
}
