/*
 * Shows the songs and albums for one genre, named by the key_genre_id and key_genre_name extras,
 * under a two-tab bar. currentTab is 0 for songs and 1 for albums. It is shared with the tab,
 * load-more and state listeners in this package, which read and set this activity's fields
 * directly. Each load asks the music logic for a query whose result holds a DataFetcher. That
 * fetcher is stored and run with GenresMusicFetcher or GenresAlbumFetcher, and later pages reuse
 * the stored fetcher. A state widget laid over the list shows loading, error and message views,
 * and each of these hides the list.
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
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.list.adapter.AlbumGridAdapter;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DebugTrace;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List all the Recommend Songs and FeatureList for some genre
 */
public class GenresDetailActivity extends MusicBaseActivity {
    /**
     * Null until the first song query returns; loadMore only logs a warning while it is null.
     */
    DataFetcher<MusicContent> tracksFetcher;

    DataFetcher<AlbumInfo> albumsFetcher;

    MusicListAdapter detailAdapter;

    AlbumGridAdapter albumAdapter;

    TabListLayout tabBar;
    PageableListView listView;
    /**
     * 0 is the songs tab and 1 the albums tab; the default 0 matches the song adapter attached in
     * initViews.
     */
    int currentTab;

    private MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MusicLogic);

    private PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    private String genreId;

    private String genreName;

    protected RelativeLayout contentLayout;

    protected EmptyStateWidget stateView;

    @Override
    protected String getLogTag() {
        return "GenresDetailActivity";
    }

    @Override
    protected void initData() {
        // detailAdapter is created in initViews, so it is null here only if initData runs first.
        if (detailAdapter != null) {
            detailAdapter.setMoreListener(EventInfo.create(null, getPageName(), genreName));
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
        genreId = intent.getStringExtra("key_genre_id");
        genreName = intent.getStringExtra("key_genre_name");

        listView = (PageableListView) contentView.findViewById(R.id.data_listview);
        listView.setListener(new GenresLoadMoreListener(this));

        DebugTrace.traceFirst();
        HorizontalScrollView tabScrollView =
                (HorizontalScrollView) contentView.findViewById(R.id.browse_detail_tabscroll);
        // getTitleText returns genreName, so the extras must be read before this line; the tab
        // listeners later rebuild the tabs with setData(buildTabs()).
        tabBar = new TabListLayout(this, EventInfo.create(null, getPageName(), getTitleText()));
        tabBar.setData(buildTabs());
        tabScrollView.addView(tabBar);

        DebugTrace.traceFirst();
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.data_content);
        stateView = new EmptyStateWidget();
        // Retry and reload taps in the widget reach onRetry and onReload through
        // GenresDetailStateListener.
        View stateWgt = stateView.createView(this, new GenresDetailStateListener(this),
                EventInfo.create(null, getPageName(), getTitleText()));
        DebugTrace.traceFirst();
        RelativeLayout.LayoutParams viewParams =
                new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(stateWgt, viewParams);
        // Hidden at first, so the list is shown until initData switches to the loading view.
        stateView.hideAll();

        detailAdapter = new MusicListAdapter(this);
        detailAdapter.setHandler(handler);
        detailAdapter.setPlaylistId("genres_playlist_type_");
        listView.setAdapter(detailAdapter);

        // Built here but attached to the list only when the albums tab is picked or loadAlbums
        // runs.
        albumAdapter = new AlbumGridAdapter(this);
    }

    /**
     * Fetches the next page for the current tab from its stored fetcher, handing each fetch a new
     * callback bound to this activity and the schedule queue; any currentTab other than 0 is
     * treated as the albums tab.
     */
    protected void loadMore() {
        if (0 == currentTab) {
            if (tracksFetcher == null) {
                Logger2.warn("GenresDetailActivity",
                        "moreLayout onclick, mMusicDataFetcher is null");
            } else {
                tracksFetcher.fetch(new GenresMusicFetcher(GenresDetailActivity.this,
                        scheduleCallbackQueue));
            }

        } else {
            if (albumsFetcher == null) {
                Logger2.warn("GenresDetailActivity",
                        "moreLayout onclick, mAlbumDataFetcher is null");
            } else {
                albumsFetcher.fetch(new GenresAlbumFetcher(GenresDetailActivity.this,
                        scheduleCallbackQueue));
            }
        }
    }

    /**
     * The list order fixes the indices: songs is 0 and albums is 1, matching currentTab and the
     * setPosition calls in the tab listeners.
     */
    final List<TabItem> buildTabs() {
        List<TabItem> tabs = new ArrayList<TabItem>();

        TabItem track = new TabItem();
        track.setLabel(getString(R.string.browse_tab_sound));
        track.setCallback(new SongsTabListener(this));
        tabs.add(track);

        TabItem Album = new TabItem();
        Album.setLabel(getString(R.string.browse_tab_album));
        Album.setCallback(new AlbumsTabListener(this));
        tabs.add(Album);

        return tabs;
    }

    @Override
    protected String getTitleText() {
        return genreName;
    }

    @Override
    protected String getPageName() {
        return "genresdetail";
    }

    final void loadAlbums() {
        // Attaching the album adapter here too means a retry on the albums tab shows the album
        // list.
        listView.setAdapter(albumAdapter);
        // The genre name is the queue name and the genre id is the query argument; the returned
        // fetcher replaces any earlier one, so loadMore afterwards pages through the new query.
        musicLogic.queryAlbumsByGenre(new DownloadDispatcher("GenresDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 highLevelRequest = (DownloadRequest2) result;
                        albumsFetcher = (DataFetcher<AlbumInfo>) highLevelRequest.fetcher;
                        albumsFetcher.fetch(new GenresAlbumFetcher(GenresDetailActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(genreName), genreId);
    }

    final void loadTracks() {
        musicLogic.queryGenreSongs(new DownloadDispatcher("GenresDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 highLevelRequest = (DownloadRequest2) result;
                        tracksFetcher = (DataFetcher<MusicContent>) highLevelRequest.fetcher;
                        tracksFetcher.fetch(new GenresMusicFetcher(GenresDetailActivity.this,
                                scheduleCallbackQueue));
                    }
                }).setQueueName(genreName), genreId);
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

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        if (stateView != null) {
            stateView.hideAll();
        }
    }

    protected void showErrorState(boolean netWorkError) {
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            // Example: netWorkError true shows the disconnected image, while false uses the base
            // class getMessageIconResId; the title, subtitle and retry text always come from the
            // base getters.
            int resId =
                    netWorkError ? com.music.base.R.drawable.img_net_disconnected : getMessageIconResId();
            stateView.showMessageWithIcon(resId, getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(), isRetryVisible());
        }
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
        listView.setVisibility(View.GONE);
        if (stateView != null) {
            stateView.showErrorView();
        }
    }

    @Override
    public void showLoading() {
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
        detailAdapter.setPlayInfo(playerLogic.getCurrentInfo());
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        // Shows loading, then reloads only the current tab's data; a tab value other than 0 or 1
        // leaves just the loading view.
        showLoading();
        if (0 == currentTab) {
            loadTracks();

        } else if (1 == currentTab) {
            loadAlbums();
        }
    }
}
