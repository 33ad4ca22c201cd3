/*
 * Handles a click on its view by calling DialogUtil.showMusicMoreMenu with the held upload
 * activity, and does nothing else.
 */
package com.music.base.ui.musicshow;

import android.view.View;

import com.music.base.util.DialogUtil;

class BackClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    BackClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        DialogUtil.showMusicMoreMenu(activity);
    }
}
