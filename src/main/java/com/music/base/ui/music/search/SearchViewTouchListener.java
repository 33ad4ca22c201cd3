/*
 * Calls activity.hideKeyboard with the activity and its searchInput on each touch. Returning false
 * lets the touched view still process the event.
 */
package com.music.base.ui.music.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时隐藏软键盘的监听
 * 
 */
class SearchViewTouchListener implements View.OnTouchListener
{
    final MusicSearchActivity activity;
    
    SearchViewTouchListener(MusicSearchActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
        // 处理键盘的隐藏
        activity.hideKeyboard(activity, activity.searchInput);
    	
        // 返回 false，不消费触摸事件
        return false;
	}
}
