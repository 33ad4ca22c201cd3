/*
 * Binds one campaign tag value to a checkable button: checking it sets the upload activity's
 * campaignTagId to that value, and unchecking clears it to an empty string.
 */
package com.music.base.ui.musicshow;

import android.widget.CompoundButton;

class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final String value;
    final UGCUploadSongActivity activity;

    TagCheckedChangeListener(final UGCUploadSongActivity activity, final String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onCheckedChanged(final CompoundButton rb, final boolean isSelected) {
        if (isSelected) {
            activity.campaignTagId = value;
        } else {
            activity.campaignTagId = "";
        }
    }
}
