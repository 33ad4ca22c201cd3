/*
 * Handles song search responses for the search activity's song tab, using its package-private
 * fields. deliver acts only while the current tab is 1, so responses arriving after a tab switch
 * are dropped. Valid responses show the songs or the empty view. Failures choose among a toast,
 * the error view, the empty view and handleError.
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

class SongFetchCallback extends ScheduledFetchCallback
{
	final MusicSearchActivity activity;
	
	public SongFetchCallback(MusicSearchActivity activity, HostRegistry hostRegistry)
	{
		super(hostRegistry);
		
		this.activity = activity;
	}
	
    @Override
    public <E> void deliver(com.huawei.musiclogic.service.common.DownloadRequest2 request, List<E> lst)
    {
        // 1--单曲, 2--专辑, 4--歌手, 5--视频
        if (1 == activity.currentTab)
        {
        	// Both indicators stop before any branch, so success, an empty result and every
        	// failure all end them.
        	activity.hideLoading();
        	
        	activity.tab1List.finishLoadMore();
        	
            if (request.valid)
            {
                // The list of type E is copied into a raw list so it can be passed to
                // showSearchResults whatever E is.
                List musicLst = new ArrayList<>();
                // A null or empty list shows the empty view. Otherwise the songs go in the first
                // list argument of showSearchResults, with hasMore taken from songFetcher.
                if (lst != null && !lst.isEmpty())
                {
                	musicLst.addAll(lst);
                    Logger2.debug("MusicSearchActivity", "onFetch, musicLst size is " + musicLst.size());
                    activity.suggestionText.setVisibility(View.GONE);

                    // 缓存当前歌曲搜索结果对应的关键字
                    if (activity.songFetcher.getRequest() != null &&
                    		activity.songFetcher.getRequest().getResponse() != null)
                    {
                    	// Taken from songFetcher's current response cast to MusicSearchRsp.
                    	// cachedKeyword1 is set even when the suggestion is empty.
                    	activity.cachedKeyword1 = ((MusicSearchRsp)activity.songFetcher.getRequest().getResponse()).getSuggestion();
                        if (!StringUtils.isEmpty(activity.cachedKeyword1))
                        {
                            // 加载服务端建议的关键字
                        	activity.showSuggestionHint(activity.cachedKeyword1);
                        }
                    }

                    // 更新歌曲数据相关库，并显示
                    activity.showSearchResults(musicLst, null, null, null, null, activity.songFetcher.hasMore(), false);
                }
                else
                {
                	activity.showEmptyView();
                }
            }
            else if ("26305101".equals(request.savePath))
            {
    			// Result code 26305101 shows the empty view and reports a musicsearch_fail event
    			// with 'song:' plus the current keyword.
    			activity.showEmptyView();
    			GaTracker.submitEvent(String.valueOf("musicsearch_fail"), "song:" + activity.currentKeyword);
            }
            else
            {
                // resume marks a connection error. A toast shows only past the first page, and the
                // error view only when the tab is still empty.
                if (request.resume)
                {
                    Logger2.debug("MusicSearchActivity", "connErr : resultCode : " + request.savePath);
                    if (!activity.songFetcher.isFirstPage())
                    {
                        ToastUtil.showResultToastShort(request);
                    }

                    if(activity.isCurrentTabEmpty())
                    {
                    	activity.showErrorView();
                    }
                }
                else
                {
                    // Server error, logged with savePath and fileName. handleError always runs,
                    // preceded by the empty view when the tab is empty.
                    Logger2.debug("MusicSearchActivity", "serErr : resultCode : " + request.savePath);
                    Logger2.debug("MusicSearchActivity", "serErr : resultMessage : " + request.fileName);
                    if (!activity.songFetcher.isFirstPage())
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
