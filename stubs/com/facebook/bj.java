// Stand-in for the Facebook SDK's ProfileTracker under the short name com.facebook.bj that the app
// keeps its tracker as (can't be had here).
package com.facebook;

public abstract class bj {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
