/*
 * Shows a pageable list of songs or albums that can be sorted by publish date or by listen count,
 * with pull-to-refresh. initViews builds the tab bar, the list, its adapter and the refresh
 * layout, and sets the default state: songs sorted by publish date. initData depends on that,
 * since showLoading uses listView; it then requests the first list and builds the sort radio bar.
 * loadSortedList chooses one of two queries from sortOrder and sortType, and each query starts a
 * fetcher whose callback gets this activity and scheduleCallbackQueue. onMusicListLoaded turns a
 * page into adapter items, onLoadComplete ends the refresh or load-more state, and
 * onDownloadTaskUpdated merges a single download task into the current items by music code.
 */
package com.music.base.ui.music.list;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.SortType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.list.adapter.AlbumGridAdapter;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicListActivity extends MusicBaseActivity implements PullActionListener {

    private MusicLogic musicService;

    private PlayerControl playerService;

    private DownloadTaskManager downloadService;


    /**
     * Paged list showing musicAdapter's items; onLoadComplete ends its load-more state when no
     * pull refresh is running.
     */
    PageableListView listView;

    MusicListAdapter musicAdapter;

    /**
     * Album adapter created in initViews; fetchSortedMusicAndReset clears it before each album
     * query.
     */
    AlbumGridAdapter dataLoader;

    /**
     * True only from onRefresh until the next onLoadComplete, which uses it to decide between
     * ending the pull-down refresh and ending load-more.
     */
    private boolean refreshing = false;

    private PullDownRefreshLayout refreshLayout;

    private RadioButton listenTimesButton;

    private RadioButton publishDateButton;

    TabListLayout filterBar;

    /**
     * Holds the value getTaskCount returns in startDataFetch; onDestroy passes it back to
     * setTypeProgress.
     */
    private int requestId;

    /**
     * Either SORT_BY_PUBLISH or SORT_BY_POPULARITY; initViews sets publish and onClick switches
     * it.
     */
    private int sortOrder;

    /**
     * Compared with TYPE_SONGS in loadSortedList; initViews starts it at TYPE_SONGS.
     */
    int sortType;

    protected RelativeLayout headerLayout;

    {
        // The instance initializer runs before any lifecycle method, so these services are set by
        // the time initViews runs; each cast assumes LogicCenter returns that type for the module
        // key.
        musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        playerService = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        downloadService = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    }

    /**
     * Replaced by the fetcher of the most recent song query in fetchSortedMusic.
     */
    DataFetcher<MusicContent> musicFetcher;

    DataFetcher<AlbumInfo> albumFetcher;

    @Override
    protected String getPageName() {
        // For a title of "Latest" this gives "home:quick:Latest".
        return "home:quick:" + getTitleText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    protected String getLogTag() {
        return "MusicListActivity";
    }

    @Override
    protected boolean allowsBack() {
        return true;
    }

    @Override
    protected void onPlayStateChanged() {
        // Relies on musicAdapter, which is only created in initViews.
        musicAdapter.setPlayInfo(playerService.getCurrentInfo());
        musicAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initViews(View contentView) {
        HorizontalScrollView filterScroll = (HorizontalScrollView) contentView.
                findViewById(R.id.headerScrollView);

        // The tab bar is built in code and placed as the only child of the horizontal scroll view,
        // so a row of tabs wider than the screen can scroll sideways.
        filterBar = new TabListLayout(this, EventInfo.create(null, getStatsPageName(), null));

        // Two tabs, songs first and albums second, each with its own click listener.
        filterBar.setData(buildFilterItems());

        filterScroll.addView(filterBar);

        headerLayout = (RelativeLayout) contentView.findViewById(R.id.musicListContent);

        // Hands the content layout to the base class's loading view; the show and hide methods at
        // the end of the class check loadingView for null before using it.
        attachLoadingView(headerLayout);

        listView = (PageableListView) contentView.findViewById(R.id.listView);
        musicAdapter = new MusicListAdapter(this);
        musicAdapter.setHandler(handler);

        musicAdapter.setMoreListener(EventInfo.create(null, this.getStatsPageName(), null));

        musicAdapter.setPlaylistId("latest_playlist_type");

        listView.setAdapter(musicAdapter);
        listView.setListener(new MusicListMoreClickListener(this));

        dataLoader = new AlbumGridAdapter(this);

        refreshLayout = (PullDownRefreshLayout) contentView.findViewById(R.id.pullToRefresh);
        refreshLayout.setPullActionListener(this);

        // This default matches the radio state that setupSortRadios later applies with
        // updateSortRadios(false, true).
        sortType = TYPE_SONGS;
        sortOrder = SORT_BY_PUBLISH;

        // Registers the download-list observer and keeps the returned id for onDestroy.
        startDataFetch();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // super.handleMessage runs first for every message; only this what value also reloads the
        // list with the current sort, and all other values get no further handling here.
        switch (msg.what) {
            case 1610612737 :
                loadSortedList();
                break;
        }
    }

    /**
     * A new TabItem is created for the second tab, so the two tabs don't share a label or
     * callback.
     */
    final List<TabItem> buildFilterItems() {
        List<TabItem> result = new ArrayList<TabItem>();
        TabItem item = new TabItem();
        item.setLabel(getString(R.string.music_list_tab_songs));
        item.setCallback(new MusicListSongsTabClickListener(this));
        result.add(item);
        item = new TabItem();
        item.setLabel(getString(R.string.music_list_tab_albums));
        item.setCallback(new MusicListAlbumsTabClickListener(this));
        result.add(item);
        return result;
    }


    @Override
    protected void initData() {
        // setupSortRadios runs after loadSortedList, so the first request uses the sortOrder set
        // in initViews rather than any radio state.
        showLoading();
        loadSortedList();
        setupSortRadios();
    }

    @Override
    protected int getTitleResId() {
        return R.string.music_list_title;
    }

    @Override
    protected String getStatsPageName() {
        return getTitleText();
    }

    @Override
    protected void onDestroy() {
        downloadService.setTypeProgress(requestId, DownloadType.OfflineStreaming);
        super.onDestroy();
    }


    /**
     * Works in two steps. queryMusicContentBySort yields a DownloadRequest2, whose fetcher is kept in
     * musicFetcher. fetch then delivers pages through MusicListMusicFetchCallback on
     * scheduleCallbackQueue. The cast fails if the result is any other type.
     */
    private void fetchSortedMusic(final SortType sortType) {
        musicService.queryMusicContentBySort(new DownloadDispatcher("MusicListActivity",
                        new SimpleHostedLogicCallback() {
                            @Override
                            public void onResult(ScheduleResult result, Object... passBy) {
                                DownloadRequest2 r = (DownloadRequest2) result;
                                musicFetcher = (DataFetcher<MusicContent>) r.fetcher;
                                musicFetcher.fetch(new MusicListMusicFetchCallback(MusicListActivity.this,
                                        scheduleCallbackQueue));
                            }
                        }),
                sortType);
    }


    /**
     * Ends exactly one progress state: the pull-down refresh if onRefresh started this load,
     * otherwise the list's load-more footer. refreshing is reset, so the next completion ends
     * load-more again.
     */
    protected void onLoadComplete() {
        showContent();
        if (refreshing) {
            refreshLayout.notifyRefreshSuccess();
            refreshing = false;
        } else {
            listView.finishLoadMore();
        }
    }

    /**
     * Wraps each MusicContent in a DetailItemState and attaches the first download task, if there
     * is one, found under the song's full-track provision code. The whole adapter content is
     * replaced, not appended; null or empty data clears it, and hasMore is not used.
     */
    protected void onMusicListLoaded(List<MusicContent> data, boolean hasMore) {
        List<DetailItemState> result = new ArrayList<DetailItemState>();
        Map<String, List<DownloadTask>> taskMap = downloadService.getAllTaskMap();
        if (data != null && !data.isEmpty()) {
            for (MusicContent music : data) {
                DetailItemState item = new DetailItemState();
                item.setContent(music);
                result.add(item);
                // With no tasks at all, items are still added, just without a download task.
                if (taskMap == null || taskMap.isEmpty()) {
                    continue;
                }

                // Tasks are keyed by provision code, so a song with no FullTrack code never gets a
                // task.
                String downloadCode = AppTool.getProvisionCode(music, ResourceType.FullTrack);
                if (downloadCode != null) {
                    List<DownloadTask> taskList = taskMap.get(downloadCode);
                    if (taskList != null && !taskList.isEmpty()) {
                        // Only the first entry is used; if two tasks share one code, the second is
                        // ignored.
                        item.setDownloadTask(taskList.get(0));
                    }
                }
            }
        }
        musicAdapter.setData(result);
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Album counterpart of fetchSortedMusic. It clears dataLoader before the query, stores the
     * result's fetcher in albumFetcher and starts it with MusicListAlbumFetchCallback. The cast to
     * DownloadRequest2 has the same requirement.
     */
    private void fetchSortedMusicAndReset(final SortType sortType) {
        dataLoader.clear();
        musicService.queryAlbumsBySort(new DownloadDispatcher("MusicListActivity",
                        new SimpleHostedLogicCallback() {
                            @Override
                            public void onResult(ScheduleResult result, Object... passBy) {
                                DownloadRequest2 r = (DownloadRequest2) result;
                                albumFetcher = (DataFetcher<AlbumInfo>) r.fetcher;
                                albumFetcher.fetch(new MusicListAlbumFetchCallback(MusicListActivity.this,
                                        scheduleCallbackQueue));
                            }
                        }),
                sortType);
    }

    /**
     * The dispatcher carries no callback, only a list listener. getTaskCount is asked for
     * OfflineStreaming, and its return value is stored in requestId.
     */
    private void startDataFetch() {
        final DownloadDispatcher request = new DownloadDispatcher(getLogTag(), null);
        request.setListListener(new MusicListDownloadObserver(this));

        requestId = downloadService.getTaskCount(request, DownloadType.OfflineStreaming);
    }

    /**
     * Works on a copy of the adapter items: each item whose music code equals the task's music
     * code gets the task, then the copy is set back and the list is redrawn. If called before
     * initViews, the adapter is null and the copy stays empty. Every item's content, its music
     * code, and the task's music must be non-null for the comparison.
     */
    public void onDownloadTaskUpdated(final DownloadTask mDownloadTask) {
        List<DetailItemState> copyList = new ArrayList<DetailItemState>();
        if (musicAdapter != null) {
            copyList = musicAdapter.copyItems();
        }

        if (!copyList.isEmpty()) {
            // All matching items are updated, not just the first, so a song listed twice gets the
            // task on both rows.
            for (int i = 0; i < copyList.size(); i++) {
                if (copyList.get(i).getContent().getMusicCode()
                        .equals(mDownloadTask.getMusic().getMusicCode())) {
                    copyList.get(i).setDownloadTask(mDownloadTask);
                }
            }
        }

        if (musicAdapter != null) {
            musicAdapter.setData(copyList);
            musicAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Values of sortOrder; loadSortedList compares only against SORT_BY_PUBLISH, so any other
     * value takes the listen-count branch.
     */
    private static final int SORT_BY_POPULARITY = 0;

    private static final int SORT_BY_PUBLISH = 1;

    // content type that lists songs; any other value lists albums
    private static final int TYPE_SONGS = 2;

    /**
     * Called from every initData. removeAllViews stops repeated calls from stacking radio layouts.
     */
    private void setupSortRadios() {
        // A fresh sort bar is inflated on each call, so both button fields are rebound to the new
        // views.
        RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.music_list_sort_bar, null);
        listenTimesButton = (RadioButton) layout.findViewById(R.id.listened_times);

        ViewGroup actionBar = (ViewGroup) findViewById(R.id.leftContainer);

        actionBar.removeAllViews();
        actionBar.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        publishDateButton = (RadioButton) layout.findViewById(R.id.published_date);
        // onClick below switches on these two button ids; each listener is also given the button's
        // label string.
        publishDateButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(
                R.string.music_list_sort_publish_date), null));
        listenTimesButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(
                R.string.music_list_sort_listen_times), null));
        // Starts with publish date checked, matching the default sortOrder.
        updateSortRadios(false, true);
    }

    @Override
    public void onClick(final View view) {
        // Each branch sets sortOrder, marks the chosen radio, shows loading and reloads.
        // updateSortRadios disables the checked radio, so clicking it again has no effect until
        // the other one is chosen.
        switch (view.getId()) {
            case R.id.published_date :
                sortOrder = SORT_BY_PUBLISH;
                updateSortRadios(false, true);
                showLoading();
                loadSortedList();
                break;
            case R.id.listened_times :
                sortOrder = SORT_BY_POPULARITY;
                updateSortRadios(true, false);
                showLoading();
                loadSortedList();
                break;
        }
    }

    private void updateSortRadios(final boolean listenTimesChecked,
                                  final boolean publishDateChecked) {

        // A checked radio is also disabled and shown in the checked color. For example, (true,
        // false) checks and disables listenTimes and re-enables publishDate. Every call here
        // passes opposite values, so exactly one radio is selected.
        listenTimesButton.setChecked(listenTimesChecked);
        listenTimesButton.setEnabled(!listenTimesChecked);
        if (listenTimesChecked) {
            listenTimesButton.setTextColor(getResources().getColor(R.color.music_list_sort_checked));
        } else {
            listenTimesButton.setTextColor(getResources().getColor(R.color.music_list_sort_unchecked));
        }

        publishDateButton.setChecked(publishDateChecked);
        publishDateButton.setEnabled(!publishDateChecked);
        if (publishDateChecked) {
            publishDateButton.setTextColor(getResources().getColor(R.color.music_list_sort_checked));
        } else {
            publishDateButton.setTextColor(getResources().getColor(R.color.music_list_sort_unchecked));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the player's current info on each resume; like onPlayStateChanged, it needs
        // the adapter from initViews.
        musicAdapter.setPlayInfo(playerService.getCurrentInfo());
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        showLoading();
        loadSortedList();
    }

    /**
     * Maps the two fields to one of four calls. For example, SORT_BY_POPULARITY with TYPE_SONGS
     * gives fetchSortedMusic(listenTimes), and publish order with any non-song type gives
     * fetchSortedMusicAndReset(publishDate). It does not change the loading view, so callers call
     * showLoading first where they need it.
     */
    final void loadSortedList() {
        if (SORT_BY_PUBLISH == sortOrder) {
            if (sortType == TYPE_SONGS) {
                fetchSortedMusic(SortType.publishDate);
            } else {
                fetchSortedMusicAndReset(SortType.publishDate);
            }
        } else {
            if (sortType == TYPE_SONGS) {
                fetchSortedMusic(SortType.listenTimes);
            } else {
                fetchSortedMusicAndReset(SortType.listenTimes);
            }
        }
    }

    @Override
    public void onPull(PullDownRefreshLayout target) {

    }

    @Override
    public void onRelease(PullDownRefreshLayout target) {
        DebugTrace.traceFirst();

    }

    @Override
    public void onRefresh(final PullDownRefreshLayout target) {
        // refreshing is set before the load so that onLoadComplete ends the pull-down indicator.
        // showLoading is not called, so the list stays visible during a pull refresh.
        refreshing = true;
        loadSortedList();
        GaTracker.submitEvent("refresh", this.getStatsPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout target) {

    }

    @Override
    public void onCancel(PullDownRefreshLayout target) {
    }


    /**
     * The only state method here that makes the list visible; all the others hide it and let
     * loadingView show its own state.
     */
    @Override
    public void showContent(){
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null)
            loadingView.hideAll();
    }

    @Override
    public void showErrorView() {
        listView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.showMessageWithIcon(getMessageIconResId(), getMessageTitle(), getMessageSubtitle(), getRetryTextResId(), isRetryVisible());
    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.showEmptyOnly();
    }

    /**
     * Hides the list and shows the loading view's error state, without the icon, titles and retry
     * options that showErrorView passes.
     */
    @Override
    protected void restoreContent() {
        listView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.showErrorView();
    }

    @Override
    public void showLoading() {
        listView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Hides the loading view while leaving the list hidden as well; only showContent shows the
        // list.
        listView.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.hideLoadingView();
    }

}
