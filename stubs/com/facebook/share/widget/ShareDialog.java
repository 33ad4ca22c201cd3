// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (a sign-in and sharing
// service, not rebuilt here): showing a link posts nothing and reports the share done, with a post
// id of its own, to the callback registered for a share dialog of the same activity (as the SDK
// hands the share screen's result to the activity), after the caller's turn.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class ShareDialog {

    private static final Map<Activity, FacebookCallback<Sharer.Result>> CALLBACKS =
            new WeakHashMap<Activity, FacebookCallback<Sharer.Result>>();

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        CALLBACKS.put(activity, callback);
    }

    public void show(ShareLinkContent content) {
        final FacebookCallback<Sharer.Result> callback = CALLBACKS.get(activity);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
                }
            });
        }
    }
}
