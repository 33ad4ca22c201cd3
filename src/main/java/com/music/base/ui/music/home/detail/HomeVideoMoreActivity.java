/*
 * Shows a column's videos as a pageable list through a ChartListAdapter that carries an event for
 * the column. The base class loads pages, MoreDataCallback feeds them to onDataLoaded, and
 * VideoMoreClickListener requests further pages from the stored fetcher.
 */
package com.music.base.ui.music.home.detail;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.R;
import com.music.base.ui.music.home.detail.radio.ChartListAdapter;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐tab更多页
 */
public class HomeVideoMoreActivity extends HomeBaseMoreActivity {
    
    private RelativeLayout layout;
    private PageableListView listView;
    private ChartListAdapter videoAdapter;
    
    @Override
    protected boolean hasItems() {
        // Returns true only when the adapter exists and has no rows, which is when
        // MoreDataCallback shows the error view after a failed load.
        return videoAdapter == null ? false : videoAdapter.isEmpty();
    }
    
    @Override
    protected void onLoadFinished() {
        // Ends the list's loading-more state after every delivery, whether it succeeded or failed.
        listView.finishLoadMore();
    }
    
    @Override
    protected void onDataLoaded(List<ContentSimpleInfo> list, boolean isFirstTime) {
        List<ContentSimpleInfo> songs = new ArrayList<>();
        if(list != null) {
            songs.addAll(list);
        }
        // The rows are replaced by a copy of the delivered list; a null list clears them.
        videoAdapter.setData(songs);
        // The more flag is read from the fetcher, not from the second argument.
        listView.setHasMore(dataFetcher.hasMore());
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_more;
    }
    
    @Override
    protected void initViews(View rootView) {
        // Extras are read first so that refreshTitle shows the column title.
        readIntentExtras();
        refreshTitle();
        layout = (RelativeLayout) rootView.findViewById(R.id.common_root_layout);
        attachLoadingView(layout);
        listView = (PageableListView) rootView.findViewById(R.id.listview);
        videoAdapter = new ChartListAdapter(this);
        // Built after readIntentExtras so getTitleText returns the column title; getType gives
        // "column".
        videoAdapter.setMoreCallback(EventInfo.create(null, getType(), getTitleText()));
        listView.setAdapter(videoAdapter);
        listView.setListener(new VideoMoreClickListener(this));
    }
    
    @Override
    protected String getLogTag() {
        return "HomeVideoMoreActivity[" + getColumnTitle() + "]";
    }
}
