/*
 * On click, either starts the song upload on the upload activity or moves to its next cover step,
 * depending on the profileIncomplete flag.
 */
package com.music.base.ui.musicshow;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class EditProfileClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    EditProfileClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View button) {
        Logger2.debug("UGCUploadSongActivity", "isShowEditProfile = " + activity.profileIncomplete);
        // coverType is incremented before showCoverMode is called, so that call sees the new
        // value.
        if (!activity.profileIncomplete) {
            activity.uploadSong();
        } else {
            activity.coverType++;
            activity.showCoverMode();
        }
    }
}
