// Stand-in for the Facebook SDK's com.facebook.AccessToken, which can't be had here: the current
// token is the one the LoginManager stand-in's sign-in sets, null before it or once the app clears
// it.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
