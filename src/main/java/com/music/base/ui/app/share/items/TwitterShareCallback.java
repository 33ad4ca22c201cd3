/*
 * When the external-URL step finishes, calls shareViaTwitter with a null URL, so shareByChannel
 * builds the URL before Twitter opens.
 */
package com.music.base.ui.app.share.items;

import com.music.base.util.ExternalUrlCallback;

class TwitterShareCallback implements ExternalUrlCallback {

    final TwitterClickListener parent;

    TwitterShareCallback(TwitterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.shareItem.shareViaTwitter((String) null);
    }
}
