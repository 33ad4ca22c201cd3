/*
 * Forwards a click to the upload activity's uploadUserPhoto method; the listener keeps no state
 * beyond that activity reference.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    PrimaryActionClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.uploadUserPhoto();
    }
}
