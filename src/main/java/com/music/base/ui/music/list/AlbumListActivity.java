/*
 * Shows albums in a pageable list, with a two-tab bar, pull-down refresh and a state view for
 * loading, error and empty states. initViews builds the tab bar, state view, list with its
 * adapter, and refresh layout, and initData then shows loading and asks for albums sorted by
 * listen count. loadAlbums clears the adapter and calls MusicLogic.queryAlbumsBySort. The callback
 * keeps the result's fetcher in albumFetcher and starts it with AlbumListFetchCallback. Refresh
 * and retry reload with publishDate when sortType is 1 and with listenTimes otherwise. The show
 * and hide methods switch the list's visibility against the state view.
 */
package com.music.base.ui.music.list;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.SortType;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.list.adapter.AlbumGridAdapter;
import com.music.base.util.DebugTrace;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends MusicBaseActivity implements PullActionListener {
    /**
     * Fetched from LogicCenter when the activity object is built, so it is ready before initData.
     */
    private MusicLogic musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    PullDownRefreshLayout refreshLayout;

    PageableListView listView;

    AlbumGridAdapter albumAdapter;

    DataFetcher<AlbumInfo> albumFetcher;

    /**
     * Set when a pull-down refresh starts a reload.
     */
    boolean refreshing = false;

    /**
     * The value 1 selects SortType.publishDate for reloads; any other value, including the default
     * 0, selects listenTimes.
     */
    int sortType;

    TabListLayout tabBar;

    protected EmptyStateWidget stateView;
    protected RelativeLayout stateContainer;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_album_list;
    }

    @Override
    protected String getStatsPageName() {
        return getTitleText();
    }

    @Override
    protected void initViews(View view) {
        // init top bar
        HorizontalScrollView tabScrollView = (HorizontalScrollView) view
                .findViewById(R.id.album_list_tab_scroll);
        // The page id goes into the tab bar's event info, so getStatsPageName must already work here.
        tabBar = new TabListLayout(this, EventInfo.create(null, getStatsPageName(), null));
        // Tabs are built and set before the bar is added to its scroll view.
        tabBar.setData(buildTabs());
        tabScrollView.addView(tabBar);

        // init state view
        stateContainer = (RelativeLayout) view.findViewById(R.id.album_list_state_container);
        // The state view must exist before initData calls showLoading. The show methods
        // still null-check it.
        attachLoadingView(stateContainer);

        listView = (PageableListView) view.findViewById(R.id.list_view);
        albumAdapter = new AlbumGridAdapter(this);
        listView.setAdapter(albumAdapter);
        // The list's listener holds this activity, so list events can call back into it.
        listView.setListener(new AlbumListMoreListener(this));

        refreshLayout = (PullDownRefreshLayout) view.findViewById(R.id.album_list_pulldown_layout);
        // This activity receives pull events; onRefresh starts the reload.
        refreshLayout.setPullActionListener(this);
    }

    @Override
    protected void attachLoadingView(RelativeLayout stateContainer) {
        // A new state view is created on each call and fills the whole container through
        // MATCH_PARENT params.
        stateView = new EmptyStateWidget();

        stateContainer.addView(
                stateView.createView(this, new AlbumListLoadListener(this),
                        EventInfo.create(null, getStatsPageName(), getTitleText())),
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The state view stays hidden until showLoading, showErrorView or showEmptyView asks for a
        // state.
        stateView.hideAll();
    }

    @Override
    protected boolean isRetryVisible() {
        return super.isRetryVisible();
    }

    /**
     * Builds exactly two tabs in order, songs then albums, each with a click listener that holds
     * this activity.
     */
    final List<TabItem> buildTabs() {
        List<TabItem> tabList = new ArrayList<TabItem>();

        // songs tab
        TabItem tabItem = new TabItem();
        String title = getString(R.string.songs);
        tabItem.setLabel(title);
        tabItem.setCallback(new AlbumListSongsTabClickListener(this));
        tabList.add(tabItem);

        // albums tab
        tabItem = new TabItem();
        title = getString(R.string.albums);
        tabItem.setLabel(title);
        tabItem.setCallback(new AlbumListAlbumsTabClickListener(this));
        tabList.add(tabItem);

        return tabList;
    }

    @Override
    protected void initData() {
        // The list is hidden and the loading state shown before the request goes out.
        showLoading();
        loadAlbums(SortType.listenTimes);
    }

    void loadAlbums(SortType sortType) {
        // The adapter is cleared before the query, so earlier albums are not kept during a reload.
        albumAdapter.clear();
        musicService.queryAlbumsBySort(new
                        DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void onResult(ScheduleResult result, Object... extData) {
                                // The unchecked casts rely on queryAlbumsBySort delivering a
                                // DownloadRequest2 whose fetcher yields AlbumInfo.
                                DownloadRequest2 downloadRequest = (DownloadRequest2) result;

                                albumFetcher = (DataFetcher<AlbumInfo>) downloadRequest.fetcher;
                                // The fetcher is kept in albumFetcher, and the callback gets
                                // scheduleCallbackQueue along with the activity.
                                albumFetcher.fetch(new AlbumListFetchCallback(AlbumListActivity.this, scheduleCallbackQueue));
                            }
                        }
                ), sortType);
    }

    @Override
    public void onCancel(PullDownRefreshLayout layout) {
        // A cancelled pull only records a debug trace; nothing is reloaded.
        DebugTrace.traceFirst();
    }

    @Override
    public void onPull(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRefresh(PullDownRefreshLayout layout) {
        refreshing = true;

        // With sortType 1 this reloads by publishDate; with 0 it reloads by listenTimes.
        loadAlbums((sortType == 1) ? SortType.publishDate : SortType.listenTimes);

        // Logs a refresh analytics event under the page's stats name.
        GaTracker.submitEvent("refresh", getStatsPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout layout) {
    }

    @Override
    public void onRelease(PullDownRefreshLayout layout) {

    }

    @Override
    protected String getPageName() {
        // A title of Albums gives home:quick:Albums.
        return "home:quick:" + getTitleText();
    }

    @Override
    public void onRetry() {
        showLoading();
        // Uses the same sort choice as onRefresh but, unlike a refresh, also shows the loading
        // state.
        loadAlbums(sortType == 1 ? SortType.publishDate : SortType.listenTimes);
    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);

        if (stateView != null) {
            stateView.hideAll();
        }
    }

    @Override
    public void showErrorView() {
        // On error the list is hidden and the state view shows the icon, title, subtitle and retry
        // text, with the retry control shown when isRetryVisible allows it.
        listView.setVisibility(View.GONE);

        if (stateView != null) {
            stateView
                    .showMessageWithIcon(R.drawable.app_icon_for_base_statview, getMessageTitle(), getMessageSubtitle(),
                            getRetryTextResId(), isRetryVisible());
        }
    }

    @Override
    protected void restoreContent() {
        // Hides both the list and the state view's message view.
        listView.setVisibility(View.GONE);

        if (stateView != null) {
            stateView.hideMessageView();
        }
    }

    @Override
    public void showEmptyView() {
        // An empty result hides the list and calls the state view's showErrorView.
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
        // Hiding the loading state also makes the list visible again.
        listView.setVisibility(View.VISIBLE);

        if (stateView != null) {
            stateView.hideLoadingView();
        }
    }

    private static final String TAG = "AlbumListActivity";
}
