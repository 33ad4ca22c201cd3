/*
 * Dialog click listener. After its PopMenuClickListener superclass's onClick, it dismisses the
 * dialog and plays the captured MusicContent through the activity, together with the captured
 * adapter.
 */
package com.music.base.ui.music.search;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.search.adapter.MusicSearchAdapter;

/**
 * 播放单曲点击事件监听类
 * 
 */
class SearchItemDialogListener extends PopMenuClickListener 
{
    /**
     * 当前搜索结果实体类
     */
    final MusicContent content;
    
    /**
     * Passed unchanged to playSongList together with content.
     */
    final MusicSearchAdapter adapter;
    
    final MusicSearchActivity activity;
    
    SearchItemDialogListener(MusicSearchActivity activity, String methodName, String mcLable, MusicContent content, MusicSearchAdapter adapter)
    {
    	super(methodName, mcLable);
    	
    	this.activity = activity;
    	this.content = content;
    	this.adapter = adapter;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		super.onClick(dialog, which);
			
		dialog.dismiss();
		
		// 播放单曲
		activity.playSongList(content, adapter);
	}
}
