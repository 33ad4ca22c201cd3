/*
 * Watches the search input. afterTextChanged toggles the clear button and the history view
 * depending on whether the text is empty. onTextChanged stores the trimmed keyword and posts a
 * delayed message 256 to the activity's handler.
 */
package com.music.base.ui.music.search;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class SearchTextWatcher implements TextWatcher 
{
    final MusicSearchActivity activity;
    
    SearchTextWatcher(MusicSearchActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void afterTextChanged(Editable edit)
	{
        Logger2.debug("MusicSearchActivity", "bindListener, afterTextChanged");
        
        if(edit == null || TextUtils.isEmpty(edit.toString()))
        {
        	// Empty text sets pendingHistoryRefresh and shows the search history. Non-empty text
        	// clears the flag.
        	activity.pendingHistoryRefresh = true;
        	
            activity.clearButton.setVisibility(View.GONE);
            
            activity.showSearchHistory();
        }
        else
        {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.pendingHistoryRefresh = false;
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
        // Reads searchInput rather than s. The length is untrimmed, so input of two spaces has
        // length 2 and still posts message 256 with an empty keyword. No message is posted while
        // searchPending is set.
        int length = activity.searchInput.getText().length();
        activity.currentKeyword = activity.searchInput.getText().toString().trim();
        
        Logger2.debug("MusicSearchActivity", "bindListener, onTextChanged, currentKeywords = " + activity.currentKeyword);
        
        // 清除按钮相关处理 
        if (length > 0 && !activity.searchPending)
        {
            activity.clearButton.setVisibility(View.VISIBLE);
            Message msg = activity.handler.obtainMessage(256, activity.currentKeyword);
            activity.handler.sendMessageDelayed(msg, 10);
        }
	}
}
