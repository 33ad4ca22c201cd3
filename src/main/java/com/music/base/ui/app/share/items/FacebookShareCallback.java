/*
 * When the external-URL step finishes, has the owning item build the share URL and open Facebook
 * through shareFacebookTemplate.
 */
package com.music.base.ui.app.share.items;

import com.music.base.util.ExternalUrlCallback;

class FacebookShareCallback implements ExternalUrlCallback {

    final FacebookClickListener parent;

    FacebookShareCallback(FacebookClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.shareItem.shareFacebookTemplate();
    }
}
