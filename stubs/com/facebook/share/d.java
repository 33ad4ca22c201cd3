// Stand-in for the Facebook SDK's ShareApi under the short name com.facebook.share.d (can't be had
// here): there is no Facebook sign-in, so a post reports cancelled.
package com.facebook.share;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.w;

public final class d {

    private d() {
    }

    public static void a(ShareLinkContent content, w<s> callback) {
        callback.a();
    }
}
