/*
 * Click handler for the right tile of a discovery row; it opens the detail screen for the pair's
 * second playlist through the adapter's gotoDetail.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

final class SecondDetailClickListener implements View.OnClickListener
{
    private final DiscoveryPlaylistAdapter adapter;
    
    private final ListResultPair item;
    
    SecondDetailClickListener(DiscoveryPlaylistAdapter theAdapter, ListResultPair resultPair)
    {
        adapter = theAdapter;
        item = resultPair;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.gotoDetail(item.getSecond());
    }
    
}
