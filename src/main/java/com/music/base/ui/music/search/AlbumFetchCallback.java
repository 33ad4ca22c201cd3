/*
 * Handles album search responses for the search activity's album tab, reading and writing the
 * activity's package-private fields directly. deliver ignores any response while the current tab
 * is not 2, so results that arrive after a tab switch are dropped. Valid responses fill the list
 * or show the empty view. Failures choose among a toast, the error view, the empty view and
 * handleError.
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

class AlbumFetchCallback extends ScheduledFetchCallback
{
	final MusicSearchActivity activity;
	
	public AlbumFetchCallback(MusicSearchActivity activity, HostRegistry hostRegistry)
	{
		super(hostRegistry);
		
		this.activity = activity;
	}
	
    @Override
    public <E> void deliver(com.huawei.musiclogic.service.common.DownloadRequest2 request, List<E> lst)
    {
        // 1--单曲, 2--专辑, 4--歌手, 5--视频
        if (2 == activity.currentTab)
        {
        	// The indicators stop before any branch, so they end on success, on an empty result
        	// and on every failure alike.
        	activity.hideLoading();
        	
        	activity.tab2List.finishLoadMore();
            
        	if (request.valid)
        	{
	            // Elements of type E are copied into a raw list so they can go to
	            // showSearchResults whatever E is.
	            List albumLst = new ArrayList<>();
	            // A null or empty list counts as no hits and shows the empty view. Otherwise the
	            // albums go in the third list argument of showSearchResults, with hasMore taken
	            // from albumFetcher.
	            if (lst != null && !lst.isEmpty())
	            {
	                albumLst.addAll(lst);
	                Logger2.debug("MusicSearchActivity", "onFetch, albumLst size is " + albumLst.size());
	                activity.suggestionText.setVisibility(View.GONE);
	                
	                // 缓存当前专辑搜索结果对应的关键字.
	                if (activity.albumFetcher.getRequest() != null &&
	                		activity.albumFetcher.getRequest().getResponse() != null)
	                {
	                    // The suggestion comes from albumFetcher's current response cast to
	                    // MusicSearchRsp, and it is cached even when empty.
	                    activity.cachedKeyword2 = ((MusicSearchRsp)activity.albumFetcher.getRequest().getResponse()).getSuggestion();
	                    if (!StringUtils.isEmpty(activity.cachedKeyword2))
	                    {
	                        // 加载服务端建议的关键字.
	                    	activity.showSuggestionHint(activity.cachedKeyword2);
	                    }
	                }
	                
	                // 更新歌曲数据相关库，并显示
	                activity.showSearchResults(null, null, albumLst, null, null, activity.albumFetcher.hasMore(), false);
	            }
	            else
	            {
	                activity.showEmptyView();
	            }
        	}
        	else if ("26305101".equals(request.savePath))
            {
    			// Result code 26305101 shows the empty view and sends a musicsearch_fail event
    			// tagged 'album:' plus the current keyword.
    			activity.showEmptyView();
    			GaTracker.submitEvent(String.valueOf("musicsearch_fail"), "album:" + activity.currentKeyword);
            }
            else
            {
                // resume marks a connection error. The toast shows only beyond the first page, and
                // the error view only when the tab is still empty.
                if (request.resume)
                {
                    Logger2.debug("MusicSearchActivity", "connErr : resultCode : " + request.savePath);
                    if (!activity.albumFetcher.isFirstPage())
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
                    // Otherwise the failure is logged as a server error with savePath and
                    // fileName. handleError always runs, preceded by the empty view when the tab
                    // is empty.
                    Logger2.debug("MusicSearchActivity", "serErr : resultCode : " + request.savePath);
                    Logger2.debug("MusicSearchActivity", "serErr : resultMessage : " + request.fileName);
                    if (!activity.albumFetcher.isFirstPage())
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
