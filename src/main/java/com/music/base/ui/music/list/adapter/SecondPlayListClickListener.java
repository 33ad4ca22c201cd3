/*
 * Play-button handler for the right playlist of a discovery row. It mirrors PlayListClickListener
 * but reads the pair's second entry. The base onClick runs with the analytics labels before the
 * adapter asks its callback to play.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

final class SecondPlayListClickListener extends EventClickListener
{
    private final DiscoveryPlaylistAdapter adapter;
    
    private final ListResultPair item;
    
    SecondPlayListClickListener(DiscoveryPlaylistAdapter theAdapter, String action,
            String actionLabel, String eventLabel, ListResultPair resultPair)
    {
        super(action, actionLabel, eventLabel);
        adapter = theAdapter;
        item = resultPair;
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        adapter.playPlayList(item.getSecond());
    }
    
}
