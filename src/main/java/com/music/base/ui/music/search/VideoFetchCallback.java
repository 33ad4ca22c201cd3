/*
 * Handles video search responses for the search activity's video tab through its package-private
 * fields. deliver acts only while the current tab is 5, so results arriving after a tab switch are
 * dropped. Valid responses show the videos or the empty view. Failures choose among a toast, the
 * error view and the empty view.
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

class VideoFetchCallback extends ScheduledFetchCallback
{
	final MusicSearchActivity activity;
	
	public VideoFetchCallback(MusicSearchActivity activity, HostRegistry hostRegistry)
	{
		super(hostRegistry);
		
		this.activity = activity;
	}
	
    @Override
    public <E> void deliver(com.huawei.musiclogic.service.common.DownloadRequest2 request, List<E> lst)
    {
        if (5 == activity.currentTab)
        {
        	// The indicators stop before branching, so every outcome ends them.
        	activity.hideLoading();
        	
        	activity.tab5List.finishLoadMore();
        	
        	if (request.valid)
        	{
	            // The generic elements are copied into a raw list that showSearchResults accepts
	            // whatever their type.
	            List videoList = new ArrayList<>();
	            // A null or empty list shows the empty view. Otherwise the videos go in the fourth
	            // list argument of showSearchResults, with hasMore taken from mvFetcher.
	            if (lst != null && !lst.isEmpty())
	            {
	                videoList.addAll(lst);
	                Logger2.debug("MusicSearchActivity", "onFetch, videoLst size is " + videoList.size());
	                activity.suggestionText.setVisibility(View.GONE);
	                
	                // 缓存当前视频搜索结果对应的关键字.
	                if (activity.mvFetcher.getRequest() != null &&
	                		activity.mvFetcher.getRequest().getResponse() != null)
	                {
	                    // Read from mvFetcher's current response cast to MusicSearchRsp, and
	                    // cached even when empty.
	                    activity.cachedKeyword5 = ((MusicSearchRsp)activity.mvFetcher.getRequest().getResponse()).getSuggestion();
	                    if (!StringUtils.isEmpty(activity.cachedKeyword5))
	                    {
	                    	activity.showSuggestionHint(activity.cachedKeyword5);
	                    }
	                }
	                
	                // 更新歌曲数据相关库，并显示
	                activity.showSearchResults(null, null, null, videoList, null, activity.mvFetcher.hasMore(), false);
	            }
	            else
	            {
	                activity.showEmptyView();
	            }
        	}
        	else if ("26305101".equals(request.savePath))
            {
    			// Result code 26305101 shows the empty view and sends a musicsearch_fail event
    			// tagged 'mv:' plus the current keyword.
    			activity.showEmptyView();
    			GaTracker.submitEvent(String.valueOf("musicsearch_fail"), "mv:" + activity.currentKeyword);
            }
            else
            {
                // A set resume flag is logged as a connection error. The toast shows only beyond
                // the first page, and the error view only when the tab is empty.
                if (request.resume)
                {
                    Logger2.debug("MusicSearchActivity", "connErr : resultCode : " + request.savePath);
                    if (!activity.mvFetcher.isFirstPage())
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
                    // Server error path, logged with savePath and fileName. Beyond the first page
                    // a toast shows, and an empty tab gets the empty view. This path makes no
                    // handleError call.
                    Logger2.debug("MusicSearchActivity", "serErr : resultCode : " + request.savePath);
                    Logger2.debug("MusicSearchActivity", "serErr : resultMessage : " + request.fileName);
                    if (!activity.mvFetcher.isFirstPage())
                    {
                        ToastUtil.showResultToastShort(request);
                    }
                    
                    if (activity.isCurrentTabEmpty())
                    {
                    	activity.showEmptyView();
                    }
                }
            }
        }
    }
}
