/*
 * Waits for the Facebook profile when login succeeded before one was available. A new profile is
 * saved on the activity; a null one closes the activity without saving.
 */
package com.music.base.ui.account.login;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.huawei.ambp.ability.logging.Logger2;

class ProfileChangeTracker extends ProfileTracker {
    final FacebookBaseActivity activity;

    ProfileChangeTracker(FacebookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        Logger2.debug(activity.getLogTag(), "onCurrentProfileChanged");
        if (currentProfile == null) {
            Logger2.debug(activity.getLogTag(), "onCurrentProfileChanged | currentProfile is null");
            activity.finish();
        } else {
            activity.saveFacebookAccount(currentProfile);
        }
    }
};
