/*
 * Click handler for one song row that starts playback from that row's position, both through the
 * adapter's LocalMusicAdapter when one is set and through the hosting LocalSongListActivity when
 * the adapter's context is one.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.view.View;

import com.music.base.ui.mymusic.local.LocalSongListActivity;

/**
 * 点击列表中的歌曲，从该位置开始播放
 */
class ItemClickListener implements View.OnClickListener {
    final SongListAdapter songAdapter;
    final int position;

    ItemClickListener(SongListAdapter adapter, int position){
        songAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(null != songAdapter.musicAdapter){
            songAdapter.musicAdapter.playTracks(position);
        }
        if(songAdapter.context instanceof LocalSongListActivity){
            ((LocalSongListActivity)songAdapter.context).playFromIndex(position);
        }
    }
}
