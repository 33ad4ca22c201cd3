/*
 * Handles artist search responses for the search activity's artist tab through its package-private
 * fields. deliver ignores responses unless the current tab is 4, so late results for another tab
 * are dropped. Valid responses list the artists or show the empty view. Failures choose among a
 * toast, the error view, the empty view and handleError.
 */
package com.music.base.ui.music.search;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ArtistFetchCallback extends ScheduledFetchCallback
{
	final MusicSearchActivity activity;
	
	public ArtistFetchCallback(MusicSearchActivity activity, HostRegistry hostRegistry)
	{
		super(hostRegistry);
		
		this.activity = activity;
	}
	
    @Override
    public <E> void deliver(com.huawei.musiclogic.service.common.DownloadRequest2 request, List<E> lst)
    {
        if (4 == activity.currentTab)
        {
        	// Loading and load-more indicators stop before branching, so every outcome ends them.
        	activity.hideLoading();
        	
        	activity.tab4List.finishLoadMore();
            
        	if (request.valid)
        	{
	            // The generic elements are copied into a raw list so showSearchResults accepts
	            // them whatever their type.
	            List artistLst = new ArrayList<>();
	            // A null or empty list shows the empty view. Otherwise the artists go in the
	            // second list argument of showSearchResults, with hasMore taken from
	            // artistFetcher.
	            if (lst != null && !lst.isEmpty())
	            {
	                artistLst.addAll(lst);
	                Logger2.debug("MusicSearchActivity", "onFetch, artistLst size is " + artistLst.size());
	                activity.suggestionText.setVisibility(View.GONE);
	                
	                // 缓存当前歌手搜索结果对应的关键字.
	                if (activity.artistFetcher.getRequest() != null &&
	                		activity.artistFetcher.getRequest().getResponse() != null)
	                {
	                    // Read from artistFetcher's current response cast to MusicSearchRsp.
	                    // cachedKeyword3 is overwritten even when the suggestion is empty.
	                    activity.cachedKeyword3 = ((MusicSearchRsp)activity.artistFetcher.getRequest().getResponse()).getSuggestion();
	                    if (!StringUtils.isEmpty(activity.cachedKeyword3))
	                    {
	                    	activity.showSuggestionHint(activity.cachedKeyword3);
	                    }
	                }
	                
	                // 更新歌曲数据相关库，并显示
	                activity.showSearchResults(null, artistLst, null, null, null, activity.artistFetcher.hasMore(), false);
	            }
	            else
	            {
	                activity.showEmptyView();
	            }
        	}
        	else if ("26305101".equals(request.savePath))
            {
    			// Result code 26305101 leads to the empty view plus a musicsearch_fail event with
    			// 'artist:' and the current keyword.
    			activity.showEmptyView();
    			GaTracker.submitEvent(String.valueOf("musicsearch_fail"), "artist:" + activity.currentKeyword);
            }
            else
            {
                // A set resume flag is logged as a connection error. The toast appears only for
                // pages after the first, and the error view only while the tab is empty.
                if (request.resume)
                {
                    Logger2.debug("MusicSearchActivity", "connErr : resultCode : " + request.savePath);
                    if (!activity.artistFetcher.isFirstPage())
                    {
                        ToastUtil.showResultToastShort(request);
                    }
                    
                    if (activity.isCurrentTabEmpty())
                    {
                    	activity.showErrorView();
                    }
                }
                else
                {
                    // Server error path. handleError runs either way, and an empty tab first gets
                    // the empty view.
                    Logger2.debug("MusicSearchActivity", "serErr : resultCode : " + request.savePath);
                    Logger2.debug("MusicSearchActivity", "serErr : resultMessage : " + request.fileName);
                    if (!activity.artistFetcher.isFirstPage())
                    {
                        ToastUtil.showResultToastShort(request);
                    }
                    
                    if (!activity.isCurrentTabEmpty())
                    {
                    	activity.handleError(request);
                    }
                    else
                    {
                    	activity.showEmptyView();
                        activity.handleError(request);
                    }
                }
            }
        }
    }
}
