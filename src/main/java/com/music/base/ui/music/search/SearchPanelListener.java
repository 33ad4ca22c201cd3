/*
 * Passes empty-state reload and retry callbacks straight to MusicSearchActivity's onReload and
 * onRetry. It keeps only the activity reference.
 */
package com.music.base.ui.music.search;

import com.music.base.widget.EmptyStateListener;

class SearchPanelListener implements EmptyStateListener 
{
	final MusicSearchActivity activity;
	
	SearchPanelListener(MusicSearchActivity activity)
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
