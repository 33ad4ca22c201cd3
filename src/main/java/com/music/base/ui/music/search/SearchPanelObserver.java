/*
 * Forwards the two EmptyStateListener callbacks, onReload and onRetry, to the activity's methods
 * of the same names without adding any logic.
 */
package com.music.base.ui.music.search;

import com.music.base.widget.EmptyStateListener;

class SearchPanelObserver implements EmptyStateListener 
{   

    final MusicSearchActivity activity;
    
    SearchPanelObserver(MusicSearchActivity activity)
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
