/*
 * When the external-URL step finishes, starts the other-apps share with a null URL, so
 * shareByChannel builds the URL first.
 */
package com.music.base.ui.app.share.items;

import com.music.base.util.ExternalUrlCallback;

class OtherShareCallback implements ExternalUrlCallback {

    final OtherClickListener parent;

    OtherShareCallback(OtherClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.shareItem.shareViaOther(null);
    }
}
