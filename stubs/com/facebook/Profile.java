// Stand-in for the Facebook SDK's com.facebook.Profile, which can't be had here: the current profile
// is the one the LoginManager stand-in's sign-in sets, null before it or once the app clears it.
package com.facebook;

public class Profile {

    private static Profile currentProfile;

    private final String id;

    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
