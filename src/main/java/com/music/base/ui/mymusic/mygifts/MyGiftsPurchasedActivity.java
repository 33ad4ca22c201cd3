/*
 * Shows the purchased-gift list inside MyGiftsActivity, without a title bar of its own. loadGifts
 * passes a DownloadDispatcher to MyMusicService. Its callback receives a DownloadRequest2, keeps
 * its DataFetcher and starts a fetch whose results go to PurchasedFetchCallback. initData and
 * onReload both load through loadGifts. When the page resumes or the play info changes, the
 * adapter gets the player's current info and redraws, so the playing marker follows the player.
 */
package com.music.base.ui.mymusic.mygifts;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.widget.PageableListView;

/**
 * Purchased gifts page
 */
public class MyGiftsPurchasedActivity extends MusicBaseActivity {
    /**
     * 音乐播放相关对象
     */
    PlayerControl playerLogic;

    private MyMusicService myMusicLogic;

    PurchasedGiftsAdapter adapter;

    PageableListView giftList;

    PullDownRefreshLayout refreshLayout;

    /**
     * Null until the first load callback runs; each loadGifts replaces it with the fetcher from
     * the new request.
     */
    DataFetcher<MusicDownInfo> fetcher;

    /**
     * Set to true by loadGifts and not reset anywhere in this class, so within it only the first
     * loadGifts call shows the loading view.
     */
    boolean loading;

    private RelativeLayout emptyView;

    /**
     * 构造
     */
    public MyGiftsPurchasedActivity() {
        // 获取播放器模块
        this.playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // 获取我的音乐模块
        this.myMusicLogic = (MyMusicService) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);
    }

    @Override
    protected String getLogTag() {
        return MyGiftsPurchasedActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygifts_purchased;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected void initViews(View mainView) {
        giftList = (PageableListView) findViewById(R.id.gift_list);
        refreshLayout = (PullDownRefreshLayout) mainView.findViewById(R.id.pull_down_refresh_layout);
        refreshLayout.setPullActionListener(new PurchasedPullListener(this));
        adapter = new PurchasedGiftsAdapter(this);
        adapter.setPlaylistId("mygifts_purchased_playlist_type");
        giftList.setAdapter(adapter);
        giftList.setListener(new PurchasedRetryListener(this));
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        // The empty view hosts the loadingView used by the show methods below; those methods check
        // it for null before use.
        attachLoadingView(emptyView);
        TipManager.getInstance().setTipShown(TipType.mymusic_mygift_purchased, null, false);
    }

    @Override
    protected void onPlayStateChanged() {
        // A play state change only redraws; the play info itself is refreshed in onResume and
        // onPlayInfoChanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showContent() {
        giftList.setVisibility(View.VISIBLE);
        // loadingView may be unset if attachLoadingView did not assign it, so every state method
        // checks it before use.
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        giftList.setVisibility(View.GONE);
        if (loadingView != null) {
            // The title and subtitle of the empty message come from ConfigManager keys, with a
            // retry button.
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
     * Unlike showErrorView, the list stays visible while the error view shows.
     */
    protected void showNoNetwork() {
        giftList.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.showErrorView();
        }
    }

    /**
     * 重新加载列表数据
     */
    final void loadGifts() {
        // showContent first hides the loading view; only on the first call does showLoading bring
        // it back while the request runs.
        showContent();
        if (!loading) {
            showLoading();
            loading = true;
        }
        // 获取音乐的列表
        myMusicLogic.pause(new DownloadDispatcher(getLogTag(), new SimpleHostedLogicCallback(this) {

            @Override
            public void onResult(ScheduleResult response, Object... parameters) {
                // The response must be a DownloadRequest2, or the cast throws ClassCastException
                // in the callback.
                DownloadRequest2 request = (DownloadRequest2) response;
                fetcher = (DataFetcher<MusicDownInfo>) request.fetcher;

                // Results come back through PurchasedFetchCallback on scheduleCallbackQueue.
                fetcher.fetch(new PurchasedFetchCallback(MyGiftsPurchasedActivity.this, scheduleCallbackQueue));

            }
        }));
    }

    @Override
    public void onReload() {
        loadGifts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player may have moved on while the page was paused, so the current info is read
        // again before redrawing.
        adapter.setPlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

        loadGifts();

    }

    @Override
    protected void onPlayInfoChanged() {
        adapter.setPlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();

    }

    @Override
    protected boolean isPlayerListenerEnabled() {

        return true;
    }

}
