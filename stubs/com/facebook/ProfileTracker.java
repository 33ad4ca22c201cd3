// Stand-in for the Facebook SDK's com.facebook.ProfileTracker (can't be had here): the LoginManager
// stand-in sets the profile before it reports a sign-in, so the app never waits on a tracker and it is
// never called.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
