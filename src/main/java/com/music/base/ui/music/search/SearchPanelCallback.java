/*
 * Empty-state listener that forwards onReload and onRetry unchanged to the same-named
 * MusicSearchActivity methods, holding no state of its own.
 */
package com.music.base.ui.music.search;

import com.music.base.widget.EmptyStateListener;

class SearchPanelCallback implements EmptyStateListener 
{
    final MusicSearchActivity activity;
    
    SearchPanelCallback(MusicSearchActivity activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public void onReload()
    {
    	activity.onReload();
    }

    @Override
    public void onRetry()
    {
    	activity.onRetry();
    }
}
