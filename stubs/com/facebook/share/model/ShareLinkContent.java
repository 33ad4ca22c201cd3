// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (can't be had here).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

    final String title;

    final String description;

    final Uri link;

    final Uri image;

    ShareLinkContent(String title, String description, Uri link, Uri image) {
        this.title = title;
        this.description = description;
        this.link = link;
        this.image = image;
    }

    public static class Builder extends m {

        public ShareLinkContent build() {
            return a();
        }
    }
}
