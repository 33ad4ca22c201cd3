/*
 * Shows the songs and playlists for one tag, named by the key_tag_id and key_tag_name extras,
 * under a two-tab bar. currentTab is 0 for songs and 1 for playlists. Both tabs query the music
 * logic sorted by listen times. The query result holds a DataFetcher that is stored and run with
 * TagDetailMusicFetcher or TagDetailPlaylistFetcher, and loadMore reuses the stored fetcher for
 * later pages. The fields are package visible so the listeners in this package can switch tabs and
 * adapters. A state widget over the list shows loading, error and message views, and each of these
 * hides the list until showContent runs.
 */
package com.music.base.ui.music.genres;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.SortType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.list.adapter.PlaylistListAdapter;
import com.music.base.ui.music.list.model.ListItemModel;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DebugTrace;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List the songs and playlists for some tag
 */
public class TagDetailActivity extends MusicBaseActivity {
    /**
     * Null until the first song query returns; loadMore only logs a warning while it is null.
     */
    DataFetcher<MusicContent> tracksFetcher;

    /**
     * Set only when the result of loadPlaylists arrives; until then, loadMore on the playlists tab
     * only logs a warning.
     */
    DataFetcher<SimplePlayList> playlistsFetcher;

    /**
     * 0 is the songs tab and 1 the playlists tab; the default 0 matches the song adapter attached
     * in initViews.
     */
    int currentTab;

    private MusicLogic musicLogic =
            (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    private PlayerControl playerLogic =
            (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    private String tagId;

    private String tagName;

    TabListLayout tabBar;

    MusicListAdapter detailAdapter;

    PlaylistListAdapter playlistAdapter;

    PageableListView listView;

    protected RelativeLayout contentLayout;

    protected EmptyStateWidget stateView;

    @Override
    protected String getLogTag() {
        return "TagDetailActivity";
    }

    @Override
    protected void initData() {
        // detailAdapter is created in initViews, so it is null here only if initData runs first.
        if (detailAdapter != null) {
            detailAdapter.setMoreListener(EventInfo.create(null, getPageName(), tagName));
        }
        refreshTitle();
        // The loading view hides the list, which stays hidden until something calls showContent.
        showLoading();
        loadTracks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initViews having created detailAdapter; there is no null check here.
        detailAdapter.setPlayInfo(playerLogic.getCurrentInfo());
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message with this what value reloads the songs whatever tab is shown; other messages
        // get only the base handling.
        if (msg.what == 1610612737) {
            loadTracks();
        }
    }

    @Override
    protected void initViews(View contentView) {
        Intent intent = getIntent();
        // Missing extras give null here, and the null id and name then reach the queries and the
        // title.
        tagId = intent.getStringExtra("key_tag_id");
        tagName = intent.getStringExtra("key_tag_name");

        listView = (PageableListView) contentView.findViewById(R.id.data_listview);
        listView.setListener(new TagDetailRetryListener(this));

        // init tabbar
        HorizontalScrollView tabScrollView =
                (HorizontalScrollView) contentView.findViewById(R.id.browse_detail_tabscroll);
        // getTitleText returns tagName, so the extras must be read before the tab bar is built.
        tabBar = new TabListLayout(this, EventInfo.create(null, getPageName(), getTitleText()));
        tabBar.setData(buildTabs());
        tabScrollView.addView(tabBar);

        contentLayout = (RelativeLayout) contentView.findViewById(R.id.data_content);
        stateView = new EmptyStateWidget();
        View stateWgt = stateView.createView(this, new TagDetailTabListener(this),
                EventInfo.create(null, getPageName(), getTitleText()));
        RelativeLayout.LayoutParams viewParams =
                new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(stateWgt, viewParams);
        // Hidden at first, so the song list is shown until initData switches to the loading view.
        stateView.hideAll();

        detailAdapter = new MusicListAdapter(this);
        detailAdapter.setHandler(handler);
        detailAdapter.setPlaylistId("tag_playlist_type_");
        listView.setAdapter(detailAdapter);

        playlistAdapter = new PlaylistListAdapter(this);
    }

    /**
     * Fetches the next page for the current tab from its stored fetcher, with a new callback for
     * each page; any currentTab other than 0 is treated as the playlists tab.
     */
    protected void loadMore() {
        if (0 == currentTab) {
            if (tracksFetcher == null) {
                Logger2.warn("TagDetailActivity", "moreLayout onclick, mMusicDataFetcher is null");
            } else {
                tracksFetcher.fetch(new TagDetailMusicFetcher(this, scheduleCallbackQueue));
            }
        } else {
            if (playlistsFetcher == null) {
                Logger2.warn("TagDetailActivity",
                        "moreLayout onclick, mPlayListDataFetcher is null");
            } else {
                playlistsFetcher.fetch(new TagDetailPlaylistFetcher(this, scheduleCallbackQueue));
            }
        }
    }

    /**
     * The list order fixes the indices: songs is 0 and playlists is 1, matching the values
     * currentTab takes.
     */
    final List<TabItem> buildTabs() {
        List<TabItem> tabs = new ArrayList<TabItem>();

        TabItem track = new TabItem();
        track.setLabel(getString(R.string.browse_tab_sound));
        track.setCallback(new SongsTabClickListener(this));
        tabs.add(track);

        TabItem playlist = new TabItem();
        playlist.setLabel(getString(R.string.drawer_menu_playlist));
        playlist.setCallback(new PlaylistsTabClickListener(this));
        tabs.add(playlist);

        return tabs;
    }

    @Override
    protected String getTitleText() {
        return tagName;
    }

    @Override
    protected String getPageName() {
        return "tagdetail";
    }

    final void loadPlaylists() {
        // The tag name is the queue name, and the tag id and the listen-times sort are the
        // arguments; the new fetcher replaces any earlier one, so loadMore afterwards pages
        // through this query.
        musicLogic.searchMusicByLabel(new DownloadDispatcher("TagDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 highLevelRequest = (DownloadRequest2) result;
                        playlistsFetcher =
                                (DataFetcher<SimplePlayList>) highLevelRequest.fetcher;
                        playlistsFetcher.fetch(new TagDetailPlaylistFetcher(TagDetailActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(tagName), SortType.listenTimes, tagId);
    }

    final void loadTracks() {
        // Uses the same queue name, sort and tag id as loadPlaylists, but through the label song
        // query; the result replaces tracksFetcher.
        musicLogic.querySortedByLabel(new DownloadDispatcher("TagDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 highLevelRequest = (DownloadRequest2) result;
                        tracksFetcher = (DataFetcher<MusicContent>) highLevelRequest.fetcher;
                        tracksFetcher.fetch(new TagDetailMusicFetcher(TagDetailActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(tagName), SortType.listenTimes, tagId);
    }

    protected void showMusicList(List<MusicContent> musics, boolean hasMore) {
        // The songs are turned into row states for the adapter, and hasMore is passed to the list
        // view for its paging.
        List<DetailItemState> itemList = AppActivityUtil.toDetailList(musics);

        detailAdapter.setData(itemList);
        detailAdapter.notifyDataSetChanged();
        listView.setHasMore(hasMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_detail;
    }

    /**
     * show playlist list
     */
    public void showPlaylists(List<SimplePlayList> playlists, boolean hasMore) {
        // Null or empty input returns early, so the adapter keeps its current items and the list's
        // hasMore is left as it was.
        if (playlists == null || playlists.isEmpty()) {
            return;
        }
        List<ListItemModel> itemMods = new ArrayList<ListItemModel>();
        // Each playlist is wrapped in its own checkable ListItemModel; for example, three
        // playlists give three items.
        for (SimplePlayList playlist : playlists) {
            ListItemModel mod = new ListItemModel();
            mod.setPlayList(playlist);
            mod.setCheckable(true);
            itemMods.add(mod);
        }

        playlistAdapter.setItems(itemMods);
        playlistAdapter.notifyDataSetChanged();
        listView.setHasMore(hasMore);
    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        if (stateView != null) {
            stateView.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        // Because getMessageIconResId is overridden below, this empty view always shows the
        // disconnected image together with the base title, subtitle and retry text.
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            stateView.showMessageWithIcon(getMessageIconResId(), getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(), isRetryVisible());
        }
    }

    @Override
    protected int getMessageIconResId() {
        // Every message view in this class that reads this getter shows the disconnected image.
        return com.music.base.R.drawable.img_net_disconnected;
    }

    @Override
    protected void restoreContent() {
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            stateView.hideMessageView();
        }
    }

    @Override
    public void showErrorView() {
        DebugTrace.traceFirst();
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            stateView.showErrorView();
        }
    }

    @Override
    public void showLoading() {
        DebugTrace.traceFirst();
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            stateView.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        // The list stays hidden even after loading ends, so showContent is still needed to show
        // data.
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            stateView.hideLoadingView();
        }
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void onPlayStateChanged() {
        DebugTrace.traceFirst();
        detailAdapter.setPlayInfo(playerLogic.getCurrentInfo());
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        // Only tabs 0 and 1 show loading and reload; any other value does nothing, not even the
        // loading view.
        if (0 == currentTab) {
            showLoading();
            loadTracks();
        } else if (1 == currentTab) {
            showLoading();
            loadPlaylists();
        }
    }
}
