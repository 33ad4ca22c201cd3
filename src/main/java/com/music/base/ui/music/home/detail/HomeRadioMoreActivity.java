/*
 * Shows a column's radio entries as a pageable list. initViews builds the HomeRadioMoreAdapter,
 * the base class loads pages, MoreDataCallback feeds them to onDataLoaded, and
 * RadioMoreClickListener drives load-more. Player state changes redraw the list.
 */
package com.music.base.ui.music.home.detail;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.R;
import com.music.base.ui.music.home.detail.radio.HomeRadioMoreAdapter;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐tab更多页
 */
public class HomeRadioMoreActivity extends HomeBaseMoreActivity {
    
    private RelativeLayout layout;
    private PageableListView listView;
    private HomeRadioMoreAdapter radioAdapter;
    
    @Override
    protected boolean hasItems() {
        // Returns true only when the adapter exists and has no rows, which is when
        // MoreDataCallback shows the error view after a failed load.
        return radioAdapter == null ? false : radioAdapter.isEmpty();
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
        radioAdapter.setData(songs);
        // The more flag is read from the fetcher, not from the second argument.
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
        radioAdapter = new HomeRadioMoreAdapter(this);
        listView.setAdapter(radioAdapter);
        listView.setListener(new RadioMoreClickListener(this));
    }
    
    @Override
    protected String getLogTag() {
        return "HomeRadioMoreActivity[" + getColumnTitle() + "]";
    }
    
    
    
    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }
    
    @Override
    protected void onPlayStateChanged() {
        // A player state change only redraws the adapter; no data is reloaded.
        radioAdapter.notifyDataSetChanged();
    }
}
