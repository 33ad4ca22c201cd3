/*
 * EmptyStateListener whose onReload and onRetry each call the matching MusicSearchActivity method,
 * with nothing done before or after the call.
 */
package com.music.base.ui.music.search;

import com.music.base.widget.EmptyStateListener;

class SearchPanelNotifier implements EmptyStateListener 
{
    final MusicSearchActivity activity;
    
    SearchPanelNotifier(MusicSearchActivity activity)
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
