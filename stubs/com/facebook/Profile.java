// Stand-in for the Facebook SDK's com.facebook.Profile, which can't be had here: there is no
// Facebook sign-in, so the current profile is null unless the app sets one.
package com.facebook;

public class Profile {

    private static Profile currentProfile;

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
