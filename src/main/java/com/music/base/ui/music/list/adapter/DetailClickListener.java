/*
 * Click handler for the left tile of a two-playlist discovery row; it opens the detail screen for
 * the pair's first playlist through the adapter.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

final class DetailClickListener implements View.OnClickListener
{
    private final DiscoveryPlaylistAdapter adapter;
    
    private final ListResultPair item;
    
    DetailClickListener(DiscoveryPlaylistAdapter theAdapter, ListResultPair resultPair)
    {
        adapter = theAdapter;
        item = resultPair;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.gotoDetail(item.getFirst());
    }
}
