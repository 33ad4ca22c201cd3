/*
 * Applies a delivered page of playlist search results to the activity, but only while tab 3 is
 * current. It first clears the loading indicators. For a valid request it shows either the
 * results, along with any suggestion keyword from the fetcher's response, or the empty view. For
 * an invalid request it chooses among empty-view, error-view and toast handling using the
 * request's savePath and resume fields.
 */
package com.music.base.ui.music.search;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchRsp;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetch callback for the playlist search results.
 */
class PlaylistFetchCallback extends ScheduledFetchCallback {
    final MusicSearchActivity activity;

    public PlaylistFetchCallback(MusicSearchActivity activity, HostRegistry hostRegistry) {
        super(hostRegistry);
        this.activity = activity;
    }

    @Override
    public <E> void deliver(DownloadRequest2 request, List<E> data) {
        // Results that arrive after the user has left tab 3 are dropped, so they cannot overwrite
        // another tab's view.
        if (3 == activity.currentTab) {
            activity.hideLoading();
            // finishLoadMore runs for every outcome, so the list's load-more state is released
            // even on failure.
            activity.tab3List.finishLoadMore();
            if (request.valid) {
                List playlistLst = new ArrayList<>();
                if (null != data && !data.isEmpty()) {
                    playlistLst.addAll(data);
                    Logger2.debug("MusicSearchActivity", "onFetch, playlistLst size is " + playlistLst.size());
                    activity.suggestionText.setVisibility(View.GONE);
                    // Both the request and its response are null-checked before the cast to
                    // MusicSearchRsp; the suggestion is stored in cachedKeyword4, which
                    // PageSelectListener shows again when the user returns to tab 3.
                    if (null != activity.playlistFetcher.getRequest()
                            && null != activity.playlistFetcher.getRequest().getResponse()) {
                        activity.cachedKeyword4 =
                                ((MusicSearchRsp)activity.playlistFetcher.getRequest().getResponse())
                                        .getSuggestion();
                        if (!StringUtils.isEmpty(activity.cachedKeyword4)) {
                            activity.showSuggestionHint(activity.cachedKeyword4);
                        }
                    }
                    // Only the playlist slot of showSearchResults is filled; hasMore tells the
                    // list whether to offer another page.
                    activity.showSearchResults(null, null, null, null, playlistLst,
                            activity.playlistFetcher.hasMore(), false);
                } else { // the request is success, playlist is empty
                    activity.showEmptyView();
                }
            } else { // failed
                // This savePath code is treated as having no results: the empty view is shown and
                // a search-failure event carrying the current keyword is sent.
                if ("26305101".equals(request.savePath)) {
                    activity.showEmptyView();
                    GaTracker.submitEvent(String.valueOf("musicsearch_fail"),
                            "playlist:" + activity.currentKeyword);
                } else if (request.resume) { // connect error
                    Logger2.debug("MusicSearchActivity", "connErr : resultCode : " + request.savePath);
                    // If page is not the first page, show toast
                    if (!activity.playlistFetcher.isFirstPage()) {
                        ToastUtil.showResultToastShort(request);
                    }
                    if (activity.isCurrentTabEmpty()) {
                        activity.showErrorView();
                    }
                } else { // service return error
                    Logger2.debug("MusicSearchActivity", "serErr : resultCode : " + request.savePath);
                    Logger2.debug("MusicSearchActivity", "serErr : resultMessage : " + request.fileName);
                    // If page is not the first page, show toast
                    if (!activity.playlistFetcher.isFirstPage()) {
                        ToastUtil.showResultToastShort(request);
                    }
                    // handleError runs in both branches; the empty view is added first only when
                    // the tab has no items.
                    if (!activity.isCurrentTabEmpty()) {
                        activity.handleError(request);
                    } else {
                        activity.showEmptyView();
                        activity.handleError(request);
                    }
                }
            }
        }
    }
}
