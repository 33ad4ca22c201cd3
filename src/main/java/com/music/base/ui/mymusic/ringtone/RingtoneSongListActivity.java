/*
 * Shows the user's purchased ringtones as a paged list with download and play actions.
 * requestMyMusic asks the my-music service for a data fetcher, stores it, and fetches through
 * RingtoneFetchCallback, which calls back into showSongs or the empty and error views; later pages
 * reuse the stored fetcher through loadData. A download dispatcher registered in initData feeds
 * task events through RingtoneDownloadListener into onDownloadTaskUpdate, and onDestroy
 * unregisters it. The adapter and dataFetcher are package-visible so these helper classes can read
 * them.
 */
package com.music.base.ui.mymusic.ringtone;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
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
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.mymusic.purchase.BaseDownloadActivity;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 铃声列表
 */
public class RingtoneSongListActivity extends BaseDownloadActivity {

    static final String TAG = "RingtoneSongListActivity";
    /**
     * Assigned only in requestMyMusic's result callback; loadData and the fetch callback read it,
     * so they rely on a result having arrived first.
     */
    DataFetcher<MusicDownInfo> dataFetcher;
    /**
     * Created in initContent; the null checks further down guard calls that may come before that.
     */
    RingtoneSongListAdapter adapter;
    /**
     * Id returned by getTaskCount in initData. onDestroy passes it back to
     * unregister the same listener.
     */
    private int downloadRequestId;

    /**
     * Looked up once, when the activity object is constructed.
     */
    private MyMusicService myMusicService = (MyMusicService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MyMusicLogic);

    @Override
    protected void loadData() {
        // Continues with the stored fetcher rather than requesting a new one, so each page follows
        // on from the last fetch.
        dataFetcher.fetch(new RingtoneFetchCallback(this, scheduleCallbackQueue));
    }

    @Override
    public void initContent() {
        adapter = new RingtoneSongListAdapter(this, this, this);
        // The page name comes from the title, which includes the item count at this moment.
        adapter.setOperateConfig(EventInfo.create(null, getPageName(), null));

        listView.setAdapter(adapter);
        listView.setListener(new RefreshListener(this));
    }

    @Override
    protected void refreshData() {
        // Asks the service for a new fetcher, replacing the stored one instead of continuing it.
        requestMyMusic();
    }

    @Override
    public void onReload() {
        showLoading();
        requestMyMusic();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initData() {
        showLoading();
        requestMyMusic();

        DownloadDispatcher dispatcher = new DownloadDispatcher(TAG, null);
        dispatcher.setTaskListener(new RingtoneDownloadListener(this));
        downloadRequestId = downloadService.getTaskCount(dispatcher, DownloadTask.DownloadType.RingTone);
    }

    @Override
    protected String getTitleText() {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.ringtone_list_title));
        // For example, an item count of 5 yields the title string followed by "(5)".
        builder.append('(').append(getItemCount()).append(')');
        return builder.toString();
    }

    @Override
    protected String getPageName() {
        // Because the title embeds the count, the page name changes whenever itemCount changes.
        return GaTracker.normalizeEventId(getTitleText());
    }

    @Override
    protected void initViews(View headerView) {
        super.initViews(headerView);
        TipManager.getInstance().setTipShown(TipType.mymusic_ringtone_tip, null, false);
    }

    @Override
    protected void onDestroy() {
        // Unregister with the id from initData before the base class tears down.
        downloadService.setTypeProgress(downloadRequestId, DownloadTask.DownloadType.RingTone);
        super.onDestroy();
    }

    private void requestMyMusic() {
        myMusicService.start(new DownloadDispatcher(TAG, new HostedCallback(scheduleCallbackQueue) {
            @Override
            public void onResult(ScheduleResult result, Object... data) {
                DownloadRequest2 handlerBean = (DownloadRequest2) result;
                // Stored before fetching so that later loadData calls and the callback's hasMore
                // and isFirstPage checks use this fetcher.
                dataFetcher = (DataFetcher<MusicDownInfo>) handlerBean.fetcher;
                dataFetcher.fetch(new RingtoneFetchCallback(RingtoneSongListActivity.this,
                        scheduleCallbackQueue));
            }

            @Override
            public void onCancel(PauseReason reason) {
            }

            @Override
            public void onPause(PauseReason reason, String context, Object... data) {
                // A paused request only clears the loading indicator; no view is switched.
                hideLoading();
            }
        }));
    }

    @Override
    protected int getItemCount() {
        return itemCount;
    }

    @Override
    protected void showSongs(List<MusicDownInfo> products, boolean hasMore) {
        DebugTrace.traceFirst();
        List<DetailItemState> tempList = new ArrayList<>();
        MusicPlayInfo playInfo = playerService.getCurrentInfo();
        // Keys are provision codes; each row looks up its own code below to find any existing
        // download.
        Map<String, List<DownloadTask>> downloadMap = downloadService.getTaskMap();
        if (!downloadMap.isEmpty()) {
            Logger2.debug(TAG, "downloadMap.size() > 0");
            for (Map.Entry<String, List<DownloadTask>> entry : downloadMap.entrySet()) {
                Logger2.debug(TAG, "key= " + entry.getKey() + " and value= " + entry.getValue());
            }
        }

        // A null or empty product list skips row building but still falls through and clears the
        // adapter.
        if (!(products == null || products.isEmpty())) {
            for (MusicDownInfo product : products) {
                DetailItemState itemState = new DetailItemState();
                itemState.setContent(product.getMusicContent());
                List<DownloadTask> downloadTasks =
                        downloadMap.get(AppTool.getProvisionCode(product.getMusicContent(),
                                ResourceType.Ringtone));
                if (!(downloadTasks == null || downloadTasks.isEmpty())) {
                    // Only the first task stored under a provision code is attached to the row.
                    itemState.setDownloadTask(downloadTasks.get(0));
                }
                // A row is marked pending when its music code matches the one the player currently
                // holds.
                if (playInfo != null && playInfo.getMusicCode()
                        .equals(product.getMusicContent().getMusicCode())) {
                    itemState.setPending(true);
                } else {
                    itemState.setPending(false);
                }
                // The transaction id stored as the label is later passed into the adapter's
                // download task creation.
                itemState.setLabel(product.getTransactionID());
                itemState.setPosition(product.getValidDownTimes());

                tempList.add(itemState);
            }
            if (playInfo != null) {
                adapter.updatePlayInfo(playInfo);
            }
        }

        // refresh UI
        adapter.setData(tempList);
        // setData replaces all rows with this list rather than appending to them.
        adapter.notifyDataSetChanged();
        // Tells the list view whether another page can be requested.
        listView.setHasMore(hasMore);
    }

    @Override
    public void accept(Object data) {
        // The item must carry a download task, since that task's type and id are read without a
        // null check.
        DetailItemState itemState = (DetailItemState) data;
        downloadService.setMaxTasksForType(itemState.getDownloadTask().getDownloadType(),
                itemState.getDownloadTask().getTaskId());

        if (adapter != null) {
            DetailItemState itemStateNew =
                    adapter.getItemByMusicCode(itemState.getContent().getMusicCode());
            itemStateNew.setDownloadTask(null);
            adapter.updateSingleItem(itemStateNew);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadTaskUpdate(DownloadTask task) {
        List<DetailItemState> tempList = new ArrayList<>();
        if (adapter != null) {
            // Works on a copy of the items and sets it back afterwards, so the adapter's list is
            // replaced as a whole.
            tempList = adapter.copyItems();
        }
        if (!tempList.isEmpty()) {
            for (int i = 0; i < tempList.size(); i++) {
                // Every row whose music code matches the task's music gets the task, not just the
                // first one.
                if (tempList.get(i).getContent().getMusicCode()
                        .equals(task.getMusic().getMusicCode())) {
                    tempList.get(i).setDownloadTask(task);
                    // For this one last connection error code, the row's position value is reset
                    // to zero.
                    if ("26304045".equals(task.getLastConnErrCode())) {
                        tempList.get(i).setPosition(0);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.setData(tempList);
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
        if (adapter != null) {
            List<MusicContent> musicList = adapter.getPlayableContents();
            if (!musicList.isEmpty()) {
                // The play-all list starts at index 0 and is named after the page's title
                // resource.
                MusicPlayList playList =
                        MusicPlayList.createPlayList(getResources().getString(getTitleResId()),
                                musicList, 0);
                playerService.setPlayList(playList);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast("function is disable");
            }
        }
    }
}
