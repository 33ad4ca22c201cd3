/*
 * Shared base for the discovery playlist tabs. Each subclass supplies only getLogTag and
 * initPlaylistParams, which sets the category and sort used by every query. loadPlaylists
 * re-applies those parameters, clears the adapter and asks the music logic for playlists by
 * category. The DataFetcher it returns is driven with a DiscoveryPlaylistFetchCallback. Loads are
 * triggered by initData, every onResume, onReload and a pull-down refresh. As the adapter's
 * PlayListCallback, playPlaylist separately loads one playlist's content through its own fetcher.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.music.RecommendStatus;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.music.list.adapter.DiscoveryPlaylistAdapter;
import com.music.base.ui.music.list.adapter.PlayListCallback;
import com.music.base.widget.PageableListView;

public abstract class DiscoveryPlaylistBaseActivity extends MusicBaseActivity
    implements
        PullActionListener,
        PlayListCallback {

    PageableListView listView;

    PullDownRefreshLayout refreshLayout;

    /**
     * Built with this activity as both context and PlayListCallback, so playPlaylist is reached
     * from the adapter.
     */
    DiscoveryPlaylistAdapter adapter;

    /**
     数据拉取器
     */
    DataFetcher<ListResultInfo> listFetcher;

    private MusicRequestHandler musicLogic = (MusicRequestHandler) LogicCenter.getInstance().getLogic(
        LogicModuleType.MusicLogic);

    /**
     * Package-visible so that classes in this package can reach the player module through the
     * activity.
     */
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
        LogicModuleType.PlayerLogic);

    /**
     是否强制刷新
     */
    boolean forceRefresh = false;

    /**
     显示的歌单类型
     */
    protected PlayListCategory playlistType;

    /**
     歌单排序值
     */
    protected RecommendStatus playlistSort;

    /**
     * Taken from the "ga_eventoper_value" extra and null when it is absent. It serves as the stats
     * page name, the adapter's event info and the refresh event value.
     */
    private String sourceValue;

    @Override
    protected int getLayoutId() {
        return R.layout.discovery_playlist_all;
    }

    @Override
    protected String getStatsPageName() {
        // May return null when the hosting screen passed no source value.
        return this.sourceValue;
    }

    @Override
    protected void initViews(View view) {
        if (getIntent() != null) {
            String fromValue = getIntent().getStringExtra("ga_eventoper_value");
            if (fromValue != null) {
                sourceValue = fromValue;
            }
        }
        listView = (PageableListView) view.findViewById(R.id.discovery_playlist_view);
        adapter = new DiscoveryPlaylistAdapter(this, this);
        // Event info is attached only when a source value is known.
        if (sourceValue != null) {
            EventInfo eventInfo = EventInfo.create(null, sourceValue, null);
            adapter.setListener(eventInfo);
        }
        listView.setAdapter(adapter);
        DiscoveryPlaylistMoreClickListener listener = new DiscoveryPlaylistMoreClickListener(this);
        listView.setListener(listener);

        refreshLayout = (PullDownRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPullActionListener(this);
    }

    /**
     * showLoading runs first and forceRefresh is then set, so loadPlaylists does not show the
     * loading view a second time.
     */
    @Override
    public void onReload() {
        // 显示刷新对话框
        showLoading();
        forceRefresh = true;
        loadPlaylists();
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void initData() {
        loadPlaylists();
    }

    private void loadPlaylists() {
        // Called on every load, so playlistType and playlistSort are set before the query; they
        // are null before the first call.
        initPlaylistParams();
        // With forceRefresh set, the caller has already provided feedback (pull indicator or
        // onReload's loading view), so showLoading is skipped here.
        if (!forceRefresh) {
            // 显示加载框
            showLoading();
        }
        // Clearing before the request removes stale rows while the new query is pending.
        adapter.clear();
        musicLogic.queryPlayListsByCategory(
                new DownloadDispatcher(getLogTag(), new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... args) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // Replaces the field on each load, so only the fetcher of the most recent
                        // response is kept.
                        listFetcher = (DataFetcher<ListResultInfo>) request.fetcher;
                        // Results come back through DiscoveryPlaylistFetchCallback bound to this
                        // activity and the base class's scheduleCallbackQueue.
                        listFetcher
                            .fetch(new DiscoveryPlaylistFetchCallback(DiscoveryPlaylistBaseActivity.this, scheduleCallbackQueue));
                    }
                }), playlistType, playlistSort);
    }

    @Override
    public void playPlaylist(final String listId, final String listName) {
        // Loads the content of one playlist from the musiclist source, and names the dispatcher's
        // queue after the playlist. The named callback receives the playlist id and name.
        musicLogic
            .loadPlaylistContent(
                new DownloadDispatcher(getLogTag(), new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... args) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // The local variable shadows the field, so playing a playlist leaves the
                        // tab's list fetcher untouched.
                        DataFetcher<ListResultInfo> listFetcher = (DataFetcher<ListResultInfo>) request.fetcher;
                        listFetcher
                            .fetch(new DiscoveryPlaylistNamedFetchCallback(DiscoveryPlaylistBaseActivity.this,
                                scheduleCallbackQueue, listId, listName));
                    }
                }).setQueueName(listName), PlayListSource.musiclist, listId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to a tab always shows the loading view and issues a
        // fresh category query.
        showLoading();
        loadPlaylists();
    }

    //刷新动作监听
    @Override
    public void onCancel(PullDownRefreshLayout pullDownRefreshLayout) {
    }

    @Override
    public void onPull(PullDownRefreshLayout pullDownRefreshLayout) {
    }

    @Override
    public void onRefresh(PullDownRefreshLayout pullDownRefreshLayout) {
        // A pull refresh skips the loading view through forceRefresh, then reports a "refresh"
        // event tagged with sourceValue.
        forceRefresh = true;
        loadPlaylists();
        GaTracker.submitEvent("refresh", sourceValue);
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout pullDownRefreshLayout) {
    }

    @Override
    public void onRelease(PullDownRefreshLayout pullDownRefreshLayout) {
    }

    /**
     * Must assign playlistType and playlistSort; it runs at the start of every load.
     */
    protected abstract void initPlaylistParams();

    @Override
    protected abstract String getLogTag();
}
