/*
 * Runs a search for a tapped history entry: it fills the input, swaps the history layout for the
 * results, scrolls to the tab, searches and reports the click.
 */
package com.music.base.ui.music.search;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener 
{
    final MusicSearchActivity activity;
    
    SuggestionItemClickListener(MusicSearchActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		if (activity.historyAdapter != null && activity.historyAdapter.getCount() > 0)
		{
		    // Set before setText, so the onTextChanged that setText triggers skips posting message
		    // 256.
		    activity.searchPending = true;
		    activity.currentKeyword = (String)activity.historyAdapter.getItem(position);
		    activity.searchInput.setText(activity.currentKeyword);
		    activity.searchInput.setSelection(activity.searchInput.getText().length());
			
		    // 隐藏联想列表，显示搜索结果
		    activity.historyLayout.setVisibility(View.GONE);
		    activity.resultLayout.setVisibility(View.VISIBLE);
		    
		    // 显示搜索出来的内容标签按钮
		    activity.scrollToSelectedTab();
		    
		    // 请求网络的访问
		    activity.performSearch();
		    // The position is reported 1-based, so the first row sends "1".
		    activity.reportClick("search_autolegend", activity.currentKeyword, String.valueOf(position+1));
		}
	}
}
