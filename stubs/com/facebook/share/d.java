// Stand-in for the Facebook SDK's ShareApi under the short name com.facebook.share.d (a sharing
// service, not rebuilt here): a post for the signed-in user (the app calls it only with a current
// AccessToken) goes nowhere and is reported done, with a post id of its own, after the caller's
// turn.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.w;

import java.util.UUID;

public final class d {

    private d() {
    }

    public static void a(ShareLinkContent content, final w<s> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new s(UUID.randomUUID().toString()));
            }
        });
    }
}
