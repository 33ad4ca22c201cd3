// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (can't be had here).
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the Facebook SDK's class, this stub is not Parcelable and has no getters such as
 * getContentUrl.
 */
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

    public static class Builder {

        private String title;

        private String description;

        private Uri link;

        private Uri image;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setImageUrl(Uri image) {
            this.image = image;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(title, description, link, image);
        }
    }
}
