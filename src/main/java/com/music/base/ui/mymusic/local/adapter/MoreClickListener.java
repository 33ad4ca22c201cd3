/*
 * Click handler for a song row's more button that passes the row's music content and local type to
 * SongListAdapter.showMoreMenu.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.view.View;

import com.huawei.musiclogic.model.mymusic.LocalMusicData;

class MoreClickListener implements View.OnClickListener {
    final SongListAdapter songAdapter;
    final LocalMusicData musicData;

    MoreClickListener(SongListAdapter adapter, LocalMusicData data){
        songAdapter = adapter;
        musicData = data;
    }

    @Override
    public void onClick(View v) {
        songAdapter.showMoreMenu(musicData.getMusicContent(), musicData.getLocalType());
    }
}
