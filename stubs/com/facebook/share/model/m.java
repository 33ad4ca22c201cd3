// Stand-in for the Facebook SDK's ShareLinkContent.Builder under the short name
// com.facebook.share.model.m (can't be had here): d title, c description, a(Uri) link, b(Uri)
// image, a() builds.
package com.facebook.share.model;

import android.net.Uri;

public class m {

    private String title;

    private String description;

    private Uri link;

    private Uri image;

    public m d(String title) {
        this.title = title;
        return this;
    }

    public m c(String description) {
        this.description = description;
        return this;
    }

    public m a(Uri link) {
        this.link = link;
        return this;
    }

    public m b(Uri image) {
        this.image = image;
        return this;
    }

    public ShareLinkContent a() {
        return new ShareLinkContent(title, description, link, image);
    }
}
