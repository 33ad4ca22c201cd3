// Stand-in for the Facebook SDK's com.facebook.share.ShareApi (a sharing service, not rebuilt
// here): a post for the signed-in user (the app calls it only with a current AccessToken) goes
// nowhere and is reported done, with a post id of its own, after the caller's turn.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareLinkContent content, final FacebookCallback<Sharer.Result> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            }
        });
    }
}
