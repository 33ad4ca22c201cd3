/*
 * Handles a tap on a whole recent-song row; the song and its position are captured when the row is
 * bound.
 */
package com.music.base.ui.mymusic.recent.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

class PlayClickListener implements View.OnClickListener
{
    final RecentSongListAdapter adapter;
    final MusicContent content;
    final int position;

    PlayClickListener(RecentSongListAdapter adapter, MusicContent content, int position)
    {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        // Only a song whose international CP flag is the string 1, tapped while the user is logged
        // in, goes through onItemClick. Any other tap plays the list from this row. Calling equals
        // on the literal also covers a null flag.
        if ("1".equals(content.getWhetherIntlCPMusic()) && adapter.accountLogic.isLoggedIn())
        {
            adapter.onItemClick(position);
        }
        else
        {
        	adapter.playFrom(position);
        }
    }
}
