// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (can't be had here): there is
// no Facebook app, so showing a link (b(content), the short name the app calls) reports cancelled.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void b(ShareLinkContent content) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
