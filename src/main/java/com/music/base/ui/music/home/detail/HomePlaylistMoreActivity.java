/*
 * Shows a column's playlists as a pageable list, loaded the same way as the other more pages, and
 * adds a second fetch path for a single playlist. onItemAction asks the music logic module for one
 * playlist's content, keeps that fetcher in playlistFetcher and hands its pages to
 * PlaylistFetchCallback. Column paging keeps using dataFetcher, so neither fetcher replaces the
 * other.
 */
package com.music.base.ui.music.home.detail;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.home.detail.radio.PlaylistAdapter;
import com.music.base.ui.music.home.block.ColumnActionListener;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐tab更多页
 */
public class HomePlaylistMoreActivity extends HomeBaseMoreActivity implements ColumnActionListener {
    
    private RelativeLayout layout;
    private PageableListView listView;
    private PlaylistAdapter playlistAdapter;
    
    /**
     * Replaced by the result of each onItemAction; kept separate from dataFetcher.
     */
    DataFetcher<MusicContent> playlistFetcher;
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    
    @Override
    protected boolean hasItems() {
        // Returns true only when the adapter exists and holds no rows, which is when a failed
        // column load shows the error view.
        return playlistAdapter == null ? false : playlistAdapter.isEmpty();
    }
    
    @Override
    protected void onLoadFinished() {
        listView.finishLoadMore();
    }
    
    @Override
    protected void onDataLoaded(List<ContentSimpleInfo> list, boolean isFirstTime) {
        List<ContentSimpleInfo> songs = new ArrayList<>();
        if(list != null) {
            songs.addAll(list);
        }
        playlistAdapter.setData(songs);
        // The paging state comes from the column fetcher, not from playlistFetcher.
        listView.setHasMore(dataFetcher.hasMore());
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_more;
    }
    
    /**
     * The playlist source value taken from the intent. readIntentExtras reads it and initViews
     * converts it.
     */
    private int listType;
    
    @Override
    protected void initViews(View rootView) {
        readIntentExtras();
        refreshTitle();
        layout = (RelativeLayout) rootView.findViewById(R.id.common_root_layout);
        attachLoadingView(layout);
        listView = (PageableListView) rootView.findViewById(R.id.listview);
        playlistAdapter = new PlaylistAdapter(this);
        listView.setAdapter(playlistAdapter);
        listView.setListener(new PlaylistMoreClickListener(this));
        // Registers this activity with the adapter through the ColumnActionListener methods below.
        playlistAdapter.setCallback(this);
        // This must follow readIntentExtras, the first step here; otherwise the field's initial 0
        // would be converted instead.
        playlistAdapter.setListType(PlayListSource.fromValue(listType));
    }
    
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Without the extra, the value of the musiclist source is used.
        listType = getIntent().getIntExtra("column_key_list_type", PlayListSource.musiclist.getValue());
    }
    
    @Override
    protected String getLogTag() {
        return "HomePlaylistMoreActivity[" + getColumnTitle() + "]";
    }
    
    @Override
    public void onItemAction(final String listCode, final String listName, final PlayListSource source) {
        // The dispatcher is tagged with this class name and queued under the playlist name, and
        // the request passes the source and the list code.
        logicService.loadPlaylistContent(new DownloadDispatcher("HomePlaylistMoreActivity", new SimpleHostedLogicCallback(
                this) {
            @Override
            public void onResult(ScheduleResult result, Object... params) {
                DownloadRequest2 request = (DownloadRequest2) result;
                playlistFetcher = (DataFetcher<MusicContent>) request.fetcher;
                // Pages are delivered on the activity's schedule queue under the key list code,
                // underscore, list name: code L1 and name Top give L1_Top.
                playlistFetcher.fetch(new PlaylistFetchCallback(HomePlaylistMoreActivity.this, scheduleCallbackQueue, listCode + "_"
                        + listName));
            }
        }).setQueueName(listName), source, listCode);
    }
    
    /**
     * An order tap on a package subscribes the user to it, as on the home screen.
     */
    @Override
    public void onItemReport(String listCode, String source) {
        subscribeService(listCode, source);
    }
}
