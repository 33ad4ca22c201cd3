/*
 * Shows a column's artists as a pageable list. initViews builds the views and the SingerAdapter,
 * the base class loads pages, and MoreDataCallback passes each delivered page to onDataLoaded.
 * Load-more requests from the list go through ArtistMoreClickListener, which reuses the fetcher
 * that the base class stored.
 */
package com.music.base.ui.music.home.detail;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.R;
import com.music.base.ui.music.home.detail.radio.SingerAdapter;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐tab更多页
 */
public class HomeArtistMoreActivity extends HomeBaseMoreActivity {
    private RelativeLayout layout;
    private PageableListView listView;
    private SingerAdapter artistAdapter;
    
    @Override
    protected boolean hasItems() {
        // Returns true only when the adapter exists and holds no rows. MoreDataCallback uses this
        // to decide whether a failed load shows the error view.
        return artistAdapter == null ? false : artistAdapter.isEmpty();
    }
    
    @Override
    protected void onLoadFinished() {
        // Called on every delivery, success or failure, so the list leaves its loading-more state.
        listView.finishLoadMore();
    }
    
    @Override
    protected void onDataLoaded(List<ContentSimpleInfo> list, boolean isFirstTime) {
        List<ContentSimpleInfo> songs = new ArrayList<>();
        if(list != null) {
            songs.addAll(list);
        }
        // The adapter receives a fresh list that replaces its rows; a null list gives an empty
        // one.
        artistAdapter.setData(songs);
        // The more flag is read from the fetcher itself, not from the second argument.
        listView.setHasMore(dataFetcher.hasMore());
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_more;
    }
    
    @Override
    protected void initViews(View rootView) {
        // Extras are read first, since getTitleText and getLogTag return the column title set
        // there.
        readIntentExtras();
        refreshTitle();
        layout = (RelativeLayout) rootView.findViewById(R.id.common_root_layout);
        attachLoadingView(layout);
        listView = (PageableListView) rootView.findViewById(R.id.listview);
        artistAdapter = new SingerAdapter(this);
        listView.setAdapter(artistAdapter);
        listView.setListener(new ArtistMoreClickListener(this));
    }
    
    @Override
    protected String getLogTag() {
        return "HomeArtistMoreActivity[" + getColumnTitle() + "]";
    }
}
