/*
 * Sends a click straight to the upload activity's chooseMusicFile method, with no checks and no
 * state of its own.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    SecondaryActionClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.chooseMusicFile();
    }
}
