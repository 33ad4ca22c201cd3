// Stand-in for the Facebook SDK's com.facebook.AccessToken, which can't be had here: there is no
// Facebook sign-in, so the current token is null unless the app sets one.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
