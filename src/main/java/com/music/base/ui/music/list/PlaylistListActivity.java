/*
 * Shows a pageable, pull-to-refresh list of playlists. It loads either the general music list or,
 * once a label has come back from another screen, playlists searched by that label and sorted by
 * listen times. Each load asks the music logic service, whose callback hands back a DataFetcher;
 * that fetcher is kept for paging and asked for a page with a fetch callback bound to this
 * activity. The refreshing flag, set by refresh and cleared in onFetchDone, decides whether a
 * finished fetch ends a pull refresh or a load-more. The label id and name, set in
 * onActivityResult, choose the load path and the title.
 */
package com.music.base.ui.music.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.music.SortType;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.list.adapter.PlaylistListAdapter;
import com.music.base.ui.music.list.model.ListItemModel;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistListActivity extends MusicBaseActivity {
    /**
     * A null or empty id means no label is selected, which routes refresh to the general music
     * list.
     */
    private String selectedLabelId;
    private String selectedLabelName;
    /**
     * Looked up from the shared logic center each time an activity instance is created.
     */
    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);
    /**
     * Replaced on each general-list load inside the service callback.
     */
    DataFetcher<ListResultInfo> musicListFetcher;
    /**
     * Replaced on each label search; PlaylistFetchCallback reads its hasMore and isFirstPage.
     */
    DataFetcher<SimplePlayList> sortedFetcher;
    private PullDownRefreshLayout refreshLayout;
    PageableListView listView;
    PlaylistListAdapter playlistAdapter;
    /**
     * Only refresh sets this, so the first load and label changes finish through finishLoadMore
     * rather than notifyRefreshSuccess.
     */
    private boolean refreshing = false;

    @Override
    protected String getLogTag()
    {
        return "PlaylistListActivity";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_common_pullrefresh_listview;
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.playList_musicList_title;
    }

    @Override
    protected String getStatsPageName()
    {
        return getTitleText();
    }

    @Override
    public void refreshTitle()
    {
        // With no label name the base title resource is used; otherwise the label name replaces
        // it.
        if (StringUtils.isEmpty(this.selectedLabelName))
        {
            super.refreshTitle();

        }
        else
        {
            this.titleBar.setTitle(this.selectedLabelName);
        }
    }

    @Override
    protected void initViews(View rootView)
    {
        this.listView = ((PageableListView)rootView.findViewById(R.id.playlist_list_view));
        this.playlistAdapter = new PlaylistListAdapter(this);
        this.listView.setAdapter(this.playlistAdapter);
        this.listView.setListener(new PlaylistListMoreClickListener(this));

        this.refreshLayout = ((PullDownRefreshLayout)rootView.findViewById(R.id.search_pull_listview_layout));
        this.refreshLayout.setPullActionListener(new PlaylistPullListener(this));
    }

    @Override
    public void onRetry()
    {
        // Going through refresh sets the refreshing flag, so the result ends the refresh state.
        showLoading();
        refresh();
    }

    final void refresh() {
        // Set before either load starts, so the completing fetch callback calls
        // notifyRefreshSuccess rather than finishLoadMore.
        this.refreshing = true;
        if (isLabelEmpty())
        {
            loadMusicList();
        }
        else
        {
            loadByLabel();
        }
    }

    final boolean isLabelEmpty()
    {
        return StringUtils.isEmpty(this.selectedLabelId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 with result code 2 is handled. Both branches clear the adapter and
        // show loading before the new list arrives.
        if ((requestCode == 1) && (resultCode == 2))
        {
            Bundle bundle = data.getExtras();
            // A result without extras clears the label and returns to the general music list.
            if (bundle == null)
            {
                this.selectedLabelId = null;
                this.selectedLabelName = null;

                this.playlistAdapter.setItems(null);
                showLoading();
                loadMusicList();
            }
            else
            {
                this.selectedLabelId = bundle.getString("key_selected_label_id");
                this.selectedLabelName = bundle.getString("key_selected_label_name");
                this.playlistAdapter.setItems(null);

                showLoading();
                loadByLabel();
            }
            // Runs after the label fields change, so the title matches the new selection or falls
            // back to the default.
            refreshTitle();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadByLabel() {
        // Searches by the selected label id sorted by listen times. The fetcher from the callback
        // is kept for later pages and is asked for a page at once.
        this.musicService.searchMusicByLabel(new DownloadDispatcher("PlaylistListActivity",
                new SimpleHostedLogicCallback()
                {
                    @Override
                    public void onResult(ScheduleResult result, Object... arsObject)
                    {
                        DownloadRequest2 request = (DownloadRequest2)result;
                        sortedFetcher = ((DataFetcher<SimplePlayList>)request.fetcher);
                        sortedFetcher.fetch(new PlaylistFetchCallback(PlaylistListActivity.this));
                    }
                }), SortType.listenTimes, this.selectedLabelId);
    }

    private void loadMusicList() {
        // Queries the music-list source. The fetcher is kept in musicListFetcher and fetched with
        // a callback that takes ListResultInfo items.
        this.musicService.queryMusicList(new DownloadDispatcher("PlaylistListActivity",
                new SimpleHostedLogicCallback()
                {
                    @Override
                    public void onResult(ScheduleResult result, Object... argsObject)
                    {
                        DownloadRequest2 request = (DownloadRequest2)result;
                        musicListFetcher= ((DataFetcher<ListResultInfo>)request.fetcher);
                        musicListFetcher.fetch(new PlaylistListFetchCallback(PlaylistListActivity.this));
                    }
                }), PlayListSource.musiclist);
    }

    @Override
    protected void initData()
    {
        // The first load uses the general music list with refreshing false, so its completion
        // calls finishLoadMore.
        showLoading();
        loadMusicList();
    }

    void bindPlaylists(List<SimplePlayList> playlists)
    {
        // Null or empty input clears the adapter. For example, three playlists give three
        // checkable models in the same order.
        if ((playlists != null) && (!playlists.isEmpty()))
        {
            List<ListItemModel> itemModels = new ArrayList<ListItemModel>();
            for (SimplePlayList item : playlists)
            {
                ListItemModel model = new ListItemModel();
                model.setPlayList(item);
                model.setCheckable(true);
                itemModels.add(model);
            }
            this.playlistAdapter.setItems(itemModels);
        }
        else
        {
            this.playlistAdapter.setItems(null);
        }
    }

    /**
     * Works like bindPlaylists but for music-list entries; these models are not marked checkable.
     */
    void bindResultInfos(List<ListResultInfo> resultInfos)
    {
        if ((resultInfos != null) && (!resultInfos.isEmpty()))
        {
            List<ListItemModel> itemModels = new ArrayList<ListItemModel>();
            for (ListResultInfo item : resultInfos)
            {
                ListItemModel model = new ListItemModel();
                model.setInfo(item);
                itemModels.add(model);
            }
            this.playlistAdapter.setItems(itemModels);
        }
        else
        {
            this.playlistAdapter.setItems(null);
        }
    }

    /**
     * Shared end point for the fetch callbacks. The content view is shown, then either the pull
     * refresh is marked successful and the flag reset, or the load-more footer is finished.
     */
    final void onFetchDone()
    {
        showContent();
        if (this.refreshing)
        {
            this.refreshLayout.notifyRefreshSuccess();
            this.refreshing = false;

        }
        else
        {
            this.listView.finishLoadMore();
        }
    }

    @Override
    protected int getIconResId()
    {
        return R.drawable.ic_home_quickaccess_list_select;
    }

    @Override
    protected String getPageName()
    {
        // For example, a title "abc" gives "home:quick:abc".
        return "home:quick:" + getTitleText();
    }
}
