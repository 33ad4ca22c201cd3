// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (a sign-in service, not rebuilt
// here): a login signs in the stand-in's one Facebook user without a Facebook screen or network, as
// the SDK does once the user agrees: it sets the current AccessToken (a token of its own) and
// Profile, then reports success with a LoginResult to the registered callback, as an activity result
// arrives, after the caller's turn.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    /** The Facebook id of the stand-in's user (the platform stand-in's catalogue knows it). */
    private static final String USER_ID = "fb-100200300";

    private static final String USER_NAME = "Chioma";

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> registered = callback;
        final AccessToken token = new AccessToken(UUID.randomUUID().toString());
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(USER_ID, USER_NAME));
        if (registered != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    registered.onSuccess(new LoginResult(token));
                }
            });
        }
    }
}
