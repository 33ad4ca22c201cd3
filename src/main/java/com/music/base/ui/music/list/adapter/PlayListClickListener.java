/*
 * Play-button handler for the left playlist of a discovery row. The analytics labels go to the
 * base listener, whose onClick runs first; then the adapter plays the pair's first entry through
 * its PlayListCallback.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

final class PlayListClickListener extends EventClickListener
{
    private final DiscoveryPlaylistAdapter adapter;
    
    private final ListResultPair item;
    
    PlayListClickListener(DiscoveryPlaylistAdapter theAdapter, String action, String actionLabel,
            String eventLabel, ListResultPair resultPair)
    {
        super(action, actionLabel, eventLabel);
        adapter = theAdapter;
        item = resultPair;
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        adapter.playPlayList(item.getFirst());
    }
    
}
