/*
 * Click handler for the song list's play-all bar: every click calls playFromStart() on the
 * activity, which plays its list from the first song. The action name and page id are used only by
 * BaseViewClickListener.
 */
package com.music.base.ui.mymusic.local;

import android.view.View;

import com.music.base.ui.BaseViewClickListener;

class SongListClickListener extends BaseViewClickListener {
    final LocalSongListActivity activity;

    SongListClickListener(LocalSongListActivity activity, String actionName, String modulePageId) {
        super(activity, actionName, modulePageId);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 点击播放所有
        activity.playFromStart();
    }
}
