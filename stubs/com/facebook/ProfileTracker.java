// Stand-in for the Facebook SDK's com.facebook.ProfileTracker (can't be had here): with no Facebook
// sign-in the current profile never changes, so it is never called.
package com.facebook;

public abstract class ProfileTracker extends bj {
}
