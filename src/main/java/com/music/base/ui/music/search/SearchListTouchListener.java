/*
 * Touch listener that hides the keyboard for the activity's searchInput on every touch and returns
 * false, leaving the event unconsumed.
 */
package com.music.base.ui.music.search;

import android.view.MotionEvent;
import android.view.View;

class SearchListTouchListener implements View.OnTouchListener 
{
    final MusicSearchActivity activity;
    
    SearchListTouchListener(MusicSearchActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
        activity.hideKeyboard(activity, activity.searchInput);
        
		return false;
	}
}
