/*
 * Shows the received-gift list inside MyGiftsActivity, built on BaseDownloadActivity so each gift
 * can be downloaded with progress. loadGifts passes a DownloadDispatcher to MyMusicService. Its
 * callback keeps the DataFetcher and fetches into ReceivedFetchCallback, and loadData fetches
 * further pages with that same fetcher. showSongs turns each MusicDownInfo into a GiftItem, marks
 * it pending when it is the playing track and links the first matching download task. initData
 * registers a download task listener whose id onDestroy passes back, and onDownloadTaskUpdate puts
 * each new task on the matching items and rebinds the list.
 */
package com.music.base.ui.mymusic.mygifts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.mymusic.purchase.BaseDownloadActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Received gifts page
 */
public class MyGiftsReceivedActivity extends BaseDownloadActivity {

    /**
     * 礼物下载列表适配器
     */
    public GiftDownloadListAdapter adapter;

    PageableListView giftList;

    /**
     * Assigned from the same view id as refreshLayout in initViews, but no listener is set on it.
     */
    PullDownRefreshLayout refreshLayout2;

    /**
     * Id returned by getTaskCount in initData; onDestroy needs it to unregister.
     */
    private int downloadCallbackId;

    /**
     * Set to true by loadGifts and not reset in this class, so within it the loading view is shown
     * again only on the first loadGifts call.
     */
    boolean loading;

    /**
     * Null until the first load callback runs, and loadData does nothing while it is null.
     */
    DataFetcher<MusicDownInfo> fetcher;

    /**
     * 播放器模块
     */
    private PlayerControl playerLogic;

    private RelativeLayout emptyView;

    /**
     * 我的音乐模块
     */
    private MyMusicService myMusicLogic;

    public MyGiftsReceivedActivity() {
        // 获取播放器模块
        this.playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // 获取我的音乐模块
        this.myMusicLogic = (MyMusicService) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);
    }

    @Override
    protected String getLogTag() {
        return MyGiftsReceivedActivity.class.getSimpleName();
    }

    @Override
    public void initContent() {
        // The activity itself is passed as the adapter's ProgressListener, and
        // ReceivedItemListener is passed as its result callback.
        adapter = new GiftDownloadListAdapter(this, new ReceivedItemListener(this), this);
        adapter.setOperateConfig(EventInfo.create(null, getTitleText(), null));
        // giftList must already be assigned, which is why initViews calls initContent last.
        giftList.setAdapter(adapter);
        giftList.setListener(new ReceivedRetryListener(this));
    }

    @Override
    protected void showSongs(List<MusicDownInfo> downInfos, boolean hasMore) {
        // The list holds only this batch; with null or empty downInfos the adapter still gets an
        // empty list, and hasMore is still applied.
        List<DetailItemState> songs = new ArrayList<DetailItemState>();
        MusicPlayInfo playInfo = playerLogic.getCurrentInfo();
        // Download tasks are looked up by the full-track provision code of each song.
        Map<String, List<DownloadTask>> tasks = downloadService.getTaskMap();
        if (downInfos != null && !downInfos.isEmpty()) {
            for (MusicDownInfo downInfo : downInfos) {
                // Entries without MusicContent are skipped and never reach the list.
                if (downInfo.getMusicContent() != null) {
                    GiftItem gds = new GiftItem();
                    gds.setContent(downInfo.getMusicContent());
                    // Pending marks the row whose music code equals that of the track now playing;
                    // with nothing playing, every row is false.
                    if (playInfo != null && playInfo.getMusicCode().equals(downInfo.getMusicContent().getMusicCode())) {
                        // 曲目播放与列表一致
                        gds.setPending(true);
                    }
                    else {
                        // 曲目非播放状态
                        gds.setPending(false);
                    }
                    // Label gets the transaction ID and position gets the count of valid
                    // downloads; onDownloadTaskUpdate may later reset that position to 0.
                    gds.setLabel(downInfo.getTransactionID());
                    gds.setPosition(downInfo.getValidDownTimes());
                    gds.setSendUserAccount(downInfo.getSendUserAccount());
                    gds.setDownTime(downInfo.getDownTime());
                    songs.add(gds);
                    if (tasks != null && !tasks.isEmpty()) {
                        String key = AppTool.getProvisionCode(downInfo.getMusicContent(), ResourceType.FullTrack);
                        // An empty provision code skips the lookup, so that item keeps no download
                        // task.
                        if (!StringUtils.isEmpty(key)) {
                            List<DownloadTask> tks = tasks.get(key);
                            if (tks != null && !tks.isEmpty()) {
                                // Only the first task in the list for that key is linked to the
                                // item.
                                gds.setDownloadTask(tks.get(0));
                            }

                        }

                    }
                }
            }
            // Play info is passed to the adapter only when the batch is not empty and something is
            // playing.
            if (playInfo != null) {
                adapter.updatePlayInfo(playInfo);
            }
        }
        adapter.setData(songs);
        adapter.notifyDataSetChanged();
        // Tells the paged list whether another page can be asked for.
        giftList.setHasMore(hasMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygifts_received;
    }

    @Override
    protected void loadData() {
        if (fetcher != null) {
            fetcher.fetch(new ReceivedFetchCallback(this, scheduleCallbackQueue));
        }
    }

    @Override
    protected void refreshData() {
        // A refresh starts over through loadGifts, which asks for a new fetcher instead of
        // continuing with the old one.
        loadGifts();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.m_detail_my_gifts_mod_title);
    }

    @Override
    protected int getItemCount() {
        return itemCount;
    }

    @Override
    protected void initViews(View mainView) {

        // The action button may be missing from the layout, so it is wired only when found.
        TextView action = (TextView) mainView.findViewById(R.id.my_action_btn);
        if (action != null) {
            action.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.select_btn), null));
        }

        refreshLayout2 = (PullDownRefreshLayout) mainView.findViewById(R.id.pull_down_refresh_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        attachLoadingView(emptyView);
        TipManager.getInstance().setTipShown(TipType.mymusic_mygift_received, null, false);
        // Same view id as refreshLayout2; only this field gets the pull listener.
        refreshLayout = (PullDownRefreshLayout) mainView.findViewById(R.id.pull_down_refresh_layout);
        refreshLayout.setPullActionListener(new ReceivedPullListener(this));
        // giftList is found before initContent, which sets its adapter and listener.
        giftList = (PageableListView) mainView.findViewById(R.id.list_gifts);

        initContent();

    }

    @Override
    public void showContent() {
        giftList.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        giftList.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showMessageWithIcon(R.drawable.empty_icon, ConfigManager.getInstance().getString("my_gifts_miantitle"),
                    ConfigManager.getInstance().getString("my_gifts_subtitle"), R.string.sdk_bt_retry, true);
        }
    }

    @Override
    public void showLoading() {
        giftList.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        giftList.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showErrorView();
        }
    }

    /**
     * Shows the loading view and leaves the list's visibility unchanged.
     */
    protected void showFailure() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    /**
     * Shows the error view and leaves the list's visibility unchanged.
     */
    protected void showNoNetwork() {
        if (loadingView != null) {
            loadingView.showErrorView();
        }
    }
    /**
     * 重新加载列表数据
     */
    final void loadGifts() {
        // showContent hides the loading view; only on the first call does showFailure show the
        // loading view again while the request runs.
        showContent();
        if (!loading) {
            showFailure();
            loading = true;
        }
        // 获取音乐的列表
        myMusicLogic.cancel(new DownloadDispatcher(getLogTag(), new SimpleHostedLogicCallback(this) {

            @Override
            public void onResult(ScheduleResult response, Object... parameters) {
                // The response must be a DownloadRequest2, or the cast throws in the callback.
                DownloadRequest2 request = (DownloadRequest2) response;
                fetcher = (DataFetcher<MusicDownInfo>) request.fetcher;

                // The new fetcher replaces the old one, so later loadData calls continue from this
                // request.
                fetcher.fetch(new ReceivedFetchCallback(MyGiftsReceivedActivity.this, scheduleCallbackQueue));

            }
        }));
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void initData() {
        // loadGifts calls showContent at once, so this loading view is hidden and, on the first
        // call, shown again inside loadGifts.
        showFailure();
        loadGifts();
        // This dispatcher has no result callback; it only carries the task listener that drives
        // onDownloadTaskUpdate.
        DownloadDispatcher dispatcher = new DownloadDispatcher(getLogTag(), null);
        dispatcher.setTaskListener(new ReceivedDownloadListener(this));

        this.downloadCallbackId = downloadService.getTaskCount(dispatcher, DownloadType.MusicDownload);
    }

    @Override
    protected void onPlayInfoChanged() {
        // Uses updatePlayInfo, as showSongs does, and then redraws.
        adapter.updatePlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The id saved in initData is handed back before the base class is torn down.
        downloadService.setTypeProgress(downloadCallbackId, DownloadType.MusicDownload);
        super.onDestroy();
    }

    @Override
    public void onReload() {
        // Shows the loading view before loadGifts, as initData does.
        showFailure();
        loadGifts();
    }

    @Override
    public void onDownloadTaskUpdate(final DownloadTask newTask) {

        // If the adapter is null, the list stays empty and nothing is rebound.
        List<DetailItemState> tempSongs = new ArrayList<DetailItemState>();

        if (null != adapter) {
            // The items are edited here and then passed back through setData below.
            tempSongs = adapter.copyItems();
        }
        if (!tempSongs.isEmpty()) {
            for (int i = 0; i < tempSongs.size(); i++) {
                // Items are matched by music code, so every item with the same code gets the new
                // task, not only the first.
                if (tempSongs.get(i).getContent().getMusicCode().equals(newTask.getMusic().getMusicCode())) {
                    tempSongs.get(i).setDownloadTask(newTask);
                    // For this one error code, the position set from the valid download count in
                    // showSongs is set to 0.
                    if ("26304045".equals(newTask.getLastConnErrCode())) {
                        tempSongs.get(i).setPosition(0);
                    }
                }
            }
        }
        // setData and a redraw happen even when no item matched.
        if (null != adapter) {
            adapter.setData(tempSongs);
            adapter.notifyDataSetChanged();
        }
    }

}
