package com.music.base.ui.app.setting;

import android.widget.CompoundButton;

class FacebookFavoriteCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SNSAutoShareActivity activity;

    FacebookFavoriteCheckListener(SNSAutoShareActivity snsautoshareactivity)
    {
        activity = snsautoshareactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Only unchecking calls resetSharingIfUnused, after the flag is cleared so it sees the new
        // value.
        if(flag) {
            activity.favoriteSharing = true;
        } else
        {
            activity.favoriteSharing = false;
            activity.resetSharingIfUnused();
        }
        // Stored on both branches, after any reset.
        activity.applicationService.updateSetting("key_auto_sharing_favorite_facebook", activity.favoriteSharing);
    }
}
