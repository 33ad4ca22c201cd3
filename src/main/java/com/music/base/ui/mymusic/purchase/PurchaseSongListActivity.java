/*
 * Lists the user's purchased songs with their download and playback state. initData shows loading
 * and asks MyMusicService to flush; the flush result hands back the DataFetcher whose pages
 * PurchaseFetchCallback delivers to showSongs. loadData keeps paging with that fetcher, while pull
 * refresh and reload flush again. initData also registers DownloadProgressListener, and the id it
 * gets back is passed to the download service again in onDestroy. Rows are DetailItemState objects
 * that onDownloadTaskUpdate and onPlayInfoChanged update in place, and the title and page name
 * carry the current item count.
 */
package com.music.base.ui.mymusic.purchase;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.mymusic.purchase.adapter.PurchaseDownloadAdapter;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PurchaseSongListActivity, for purchase song list.
 */
public class PurchaseSongListActivity extends BaseDownloadActivity {

    public PurchaseDownloadAdapter adapter;

    /**
     * Replaced by each flush result; loadData and the fetch callbacks read whichever fetcher was
     * set last.
     */
    DataFetcher<MusicDownInfo> dataFetcher;

    /**
     * myMusicService
     */
    private MyMusicService myMusicService =
            (MyMusicService) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);

    /**
     * Value returned by getTaskCount when the listener is registered; onDestroy hands it back to
     * setTypeProgress unchanged.
     */
    private int downloadTaskId;

    /**
     * Load data
     */
    @Override
    protected void loadData() {
        // Reuses the fetcher from the last flush instead of flushing again, so load-more works on
        // the current listing.
        dataFetcher.fetch(new PurchaseFetchCallback(this, scheduleCallbackQueue));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while the purchase tip flag is set. This activity clears the flag in
        // initViews and after every successful fetch, so a reload here needs something else
        // to set it again.
        if (TipManager.getInstance().isTipShown(TipType.mymusic_purchase_tip, null)) {
            this.requestDownloadList();
        }

    }

    /**
     * Reload the list on pull refresh.
     */
    @Override
    protected void refreshData() {
        // A pull starts over with a fresh flush; unlike onReload it does not show the loading
        // view.
        this.requestDownloadList();

    }

    @Override
    public void onReload() {
        this.showLoading();
        this.requestDownloadList();
    }

    @Override
    protected String getLogTag() {
        return "PurchaseSongListActivity";
    }

    @Override
    public void initContent() {
        adapter = new PurchaseDownloadAdapter(PurchaseSongListActivity.this, this, this);
        // The page name is read here, when itemCount is still 0, so the adapter's event config
        // keeps the name built from the title with (0) even after the count changes.
        adapter.setOperateConfig(EventInfo.create(null, getPageName(), null));
        listView.setAdapter(adapter);
        listView.setListener(new LoadMoreListener(this));
    }

    @Override
    protected void initData() {
        showLoading();
        this.requestDownloadList();

        // This dispatcher has no result callback; it only carries the task listener for progress
        // events.
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher("PurchaseSongListActivity", null);
        downloadDispatcher.setTaskListener(new DownloadProgressListener(this));
        downloadTaskId =
                downloadService.getTaskCount(downloadDispatcher, DownloadType.MusicDownload);
    }

    @Override
    protected String getTitleText() {
        // Example: with itemCount 12 this yields "<purchase title>(12)". getPageName derives from
        // this text, so the page id changes with the count.
        return new StringBuilder().append(getString(R.string.title_mymusic_purchase)).append('(').append
                (getItemCount()).append(')').toString();
    }

    @Override
    protected String getPageName() {
        // normalizeEventId turns the counted title into the page id used by GaTracker refresh
        // events and the delete dialog.
        return GaTracker.normalizeEventId(getTitleText());
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        TipManager.getInstance().setTipShown(TipType.mymusic_purchase_tip, null, false);
    }

    @Override
    protected void onDestroy() {
        // Returns the registration id to the download service before the base class tears down.
        downloadService.setTypeProgress(downloadTaskId, DownloadType.MusicDownload);
        super.onDestroy();
    }

    private void requestDownloadList() {

        this.myMusicService.flush(new DownloadDispatcher("PurchaseSongListActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {

                        // The flush result is cast to DownloadRequest2, and its fetcher replaces
                        // dataFetcher before the first page is requested.
                        final DownloadRequest2 request = (DownloadRequest2) result;
                        dataFetcher = (DataFetcher) request.fetcher;
                        // scheduleCallbackQueue is passed as the callback's host registry.
                        dataFetcher.fetch(new PurchaseFetchCallback(PurchaseSongListActivity.this, scheduleCallbackQueue));
                    }
                }));
    }

    @Override
    protected int getItemCount() {
        return itemCount;
    }

    @Override
    protected void showSongs(List<MusicDownInfo> musicDownloadInfos, boolean hasMore) {

        List<DetailItemState> detailItemStates = new ArrayList<DetailItemState>();
        // Playback info and the task map are read once and shared by every row of this page.
        MusicPlayInfo musicPlayInfo = playerService.getCurrentInfo();
        Map<String, List<DownloadTask>> map = downloadService.getTaskMap();

        if (musicDownloadInfos != null && !musicDownloadInfos.isEmpty()) {
            for (MusicDownInfo downloadInfo : musicDownloadInfos) {
                // Entries without content are logged and skipped, so the row count can be below
                // the input size.
                if (downloadInfo.getMusicContent() == null) {
                    Logger2.warn("PurchaseSongListActivity", "setData, MusicDownloadInfo.getMusicContent == " +
                            "null ," +
                            " " + "continue.");
                    continue;
                }

                DetailItemState itemState = new DetailItemState();
                itemState.setContent(downloadInfo.getMusicContent());

                // Tasks are keyed by the full-track provision code of the song; when several exist
                // only the first is attached.
                List<DownloadTask> downloadTasks = map.get(AppTool.getProvisionCode(downloadInfo.getMusicContent(),
                        ResourceType.FullTrack));

                if (downloadTasks != null && !downloadTasks.isEmpty()) {
                    itemState.setDownloadTask(downloadTasks.get(0));
                }

                // Pending marks the row whose music code equals the song currently playing; with
                // nothing playing every row is false.
                if (musicPlayInfo != null && musicPlayInfo.getMusicCode()
                        .equals(downloadInfo.getMusicContent().getMusicCode())) {
                    itemState.setPending(true);
                } else {
                    itemState.setPending(false);
                }

                // The generic fields carry purchase data: label holds the transaction ID and
                // position the remaining valid download times.
                itemState.setLabel(downloadInfo.getTransactionID());
                itemState.setPosition(downloadInfo.getValidDownTimes());

                detailItemStates.add(itemState);
            }

            // The adapter's play info is updated only when the input list was non-empty and
            // something is playing.
            if (musicPlayInfo != null) {
                adapter.updatePlayInfo(musicPlayInfo);
            }
        }

        // Runs even for a null or empty list, so the adapter is cleared to no rows.
        adapter.setData(detailItemStates);
        adapter.notifyDataSetChanged();
        listView.setHasMore(hasMore);
    }

    @Override
    public void accept(Object obj) {
        // Callers must pass a DetailItemState; the delete dialog gets the adapter and the current
        // count-based page name.
        DetailItemState itemState = (DetailItemState) obj;
        AppActivityUtil
                .showDeleteConfirmDialog(this, adapter,
                        itemState, getPageName());
    }

    /**
     * Task update
     *
     * @param downloadTask DownloadTask
     */
    @Override
    public void onDownloadTaskUpdate(DownloadTask downloadTask) {
        // Works on a copy of the adapter's rows and sets it back; with a null adapter the update
        // is dropped.
        List<DetailItemState> items = new ArrayList<DetailItemState>();
        if (adapter != null) {
            items = adapter.copyItems();
        }

        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                // Every row with the task's music code is updated, not just the first match.
                if (items.get(i).getContent().getMusicCode()
                        .equals(downloadTask.getMusic().getMusicCode())) {
                    items.get(i).setDownloadTask(downloadTask);
                    // reset the remaining download times on this error code
                    if ("26304045".equals(downloadTask.getLastConnErrCode())) {
                        items.get(i).setPosition(0);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayInfoChanged() {
        adapter.updatePlayInfo(playerService.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void playAll() {
        if (this.adapter != null) {
            List<MusicContent> musicContentList = this.adapter.getPlayableContents();

            if (!musicContentList.isEmpty()) {
                // The playlist is named from getTitleResId, not the counted title, and starts at
                // index 0.
                MusicPlayList playList = MusicPlayList.createPlayList(getResources().getString(getTitleResId()), musicContentList, 0);
                playerService.setPlayList(playList);
                this.adapter.notifyDataSetChanged();
            } else {
                // Shown when the adapter has no playable songs; the player's list is left
                // unchanged.
                ToastUtil.showToast("function is disable");
            }
        }
    }

    @Override
    protected int getMessageIconResId() {
        return R.drawable.placeholder_mymusic;
    }

    @Override
    protected String getMessageTitle() {
        // Empty-state texts come from ConfigManager keys rather than string resources.
        return ConfigManager.getInstance().getString("purchase_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("purchase_subtitle");
    }

    @Override
    protected boolean isRetryVisible() {
        return true;
    }

}
