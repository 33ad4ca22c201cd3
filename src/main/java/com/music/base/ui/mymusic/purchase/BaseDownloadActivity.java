/*
 * Abstract base screen for download lists: it wraps a pageable list in a pull-to-refresh layout,
 * routes the play_all button to playAll through onClick, and leaves loading to subclasses through
 * loadData, refreshData and getItemCount. A pull goes through RefreshActionListener, which sets
 * refreshing and calls refreshData. The subclass's fetch result then comes back to onFetchSuccess
 * or onFetchFailed, which clear the flag and tell the layout the outcome. The download and player
 * logic modules are looked up from LogicCenter as each instance is created, and initViews assigns
 * refreshLayout and listView, which the fetch callbacks use.
 */
package com.music.base.ui.mymusic.purchase;

import android.view.View;
import android.widget.TextView;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.widget.PageableListView;

import java.util.List;

/**
 * Base Activity for download lists, with pull-to-refresh and a pageable list.
 */
public abstract class BaseDownloadActivity extends MusicBaseActivity implements ResultCallback {
    protected PullDownRefreshLayout refreshLayout;

    public PageableListView listView;

    /**
     * the downloadService.
     */
    public DownloadTaskManager downloadService =
            (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);

    public PlayerControl playerService =
            (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    /**
     * Written by the fetch callback with the size of the list just delivered; subclasses expose it
     * through getItemCount.
     */
    public int itemCount;

    /**
     * Package-private so RefreshActionListener can set it; true only from a pull until the next
     * fetch result, so fetches started by paging or reload never notify the refresh layout.
     */
    boolean refreshing;

    /**
     * contentView resource layout ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_download;
    }

    /**
     * Initiate with contentView, subclass calls super method first
     *
     * @param contentView contentView
     */
    @Override
    protected void initViews(final View contentView) {
        TextView playBtn = (TextView) contentView.findViewById(R.id.play_all);
        if (playBtn != null) {
            playBtn.setOnClickListener(new BaseViewClickListener(this,
                    getResources().getString(R.string.contentdescription_btn), null));
        }

        refreshLayout = (PullDownRefreshLayout) contentView.findViewById(R.id.refresh_tab_current);
        refreshLayout.setPullActionListener(new RefreshActionListener(this));
        listView = (PageableListView) contentView.findViewById(R.id.list_view);

        // Runs after listView is assigned, so overrides can attach their adapter and load-more
        // listener to it.
        initContent();
    }

    /**
     * Init Listview content.
     */
    public void initContent() {
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    /**
     * The GA page name, which RefreshActionListener reports a pull under.
     */
    @Override
    protected String getPageName() {
        return super.getPageName();
    }

    @Override
    protected void onPlayInfoChanged() {
    }

    protected abstract void loadData();

    protected abstract void refreshData();

    protected abstract int getItemCount();

    protected void showSongs(List<MusicDownInfo> songs, boolean hasMore) {
    }

    /**
     * Accept the object
     *
     * @param obj object type
     */
    @Override
    public void accept(Object obj) {
    }

    /**
     * Task update.
     *
     * @param downloadTask DownloadTask
     */
    public void onDownloadTaskUpdate(DownloadTask downloadTask) {
    }

    public void onFetchSuccess() {
        // Runs on every successful fetch, not only after a pull.
        refreshTitle();

        if (refreshing) {
            refreshing = false;
            refreshLayout.notifyRefreshSuccess();
        }
    }

    public void onFetchFailed() {

        // A failed fetch leaves the title as it was and only ends a pull in progress.
        if (refreshing) {
            refreshing = false;
            refreshLayout.notifyRefreshFailed();
        }
    }

    /**
     * Click method callback.
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_all) {
            playAll();
        }
    }

    /**
     * playAll.
     */
    protected void playAll() {
    }
}
