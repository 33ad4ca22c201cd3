/*
 * Shows a chart's song list from intent extras. onInitViews reads the chart id, name, cover URL
 * and listen count, and builds listTitle and sortKey from them. initViews hides the header image
 * and registers a finish receiver. It then starts two MusicLogic requests for source thirdlist:
 * one queries the chart's metadata, the other loads its songs. The metadata result stores
 * listResult and updates the listen-count tip. The content result stores the DataFetcher that
 * loadMore reuses for later pages. onMoreClick opens CommentActivity with the current id, name and
 * image.
 */
package com.music.base.ui.music.detail;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.comment.CommentActivity;

public class ChartDetailActivity extends BaseDetailActivity
{
    /**
     * Receives the "ChartDetailActivity.finishactivity" broadcast. It exists from initViews until
     * onDestroy.
     */
    private ChartFinishReceiver finishReceiver;

    /**
     * Chart id from the intent. Both MusicLogic requests and the comment screen use it as their
     * key, and refreshBackground can replace it.
     */
    private String chartListId;

    private String listName;

    private String listPicUrl;

    /**
     * Listen count from the intent, 0 when the extra is absent. It is shown as tip text until the
     * metadata query supplies its own count.
     */
    private int listenTimes;

    /**
     * When true, a successful metadata query lets refreshBackground overwrite the cover, name, id
     * and listen count.
     */
    boolean refreshListInfo;

    /**
     * Metadata from the last successful query. It stays null until then, so onMoreClick checks it
     * before reading the picture.
     */
    ListResultInfo listResult;

    /**
     * Looked up from the LogicCenter singleton once per instance, when the field is initialised.
     */
    private MusicLogic musicService =
            (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    public ChartDetailActivity()
    {
        super();
        setShouldRefreshOnResume(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // finishReceiver is only set in initViews. Without this check, unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (finishReceiver != null)
        {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    protected String getLogTag()
    {
        return "ChartDetailActivity";
    }

    @Override
    protected void initData()
    {
        // setSortKey in this class only stores its argument, so this line reassigns the sortKey
        // built in onInitViews.
        setSortKey(sortKey);
        refreshTitle();
        // Starts with the intent's cover URL; refreshBackground may later load a different one.
        loadCoverImage(listPicUrl);
        showContent();
        refreshDataList();
    }

    @Override
    protected void onInitViews()
    {
        Intent intent = getIntent();
        chartListId = intent.getStringExtra("key_list_id");
        listName = intent.getStringExtra("key_list_name");
        listPicUrl = intent.getStringExtra("key_list_photourl");
        listenTimes = intent.getIntExtra("key_list_listen_times", 0);
        refreshListInfo = intent.getBooleanExtra("key_need_refresh_listinfo", false);

        // For id "123" this gives "key_system_list_list_id123"; a missing id gives
        // "key_system_list_list_idnull".
        listTitle = "key_system_list_list_id" + chartListId;
        // For name "Top" and id "123" the key is "Top_123". refreshBackground rebuilds it the same
        // way.
        sortKey = listName + "_" + chartListId;
    }

    @Override
    protected void initViews(View view)
    {
        super.initViews(view);

        View header = view.findViewById(R.id.single_fav_song_islandpic);
        header.setVisibility(View.GONE);

        finishReceiver = new ChartFinishReceiver(this);
        IntentFilter filter = new IntentFilter("ChartDetailActivity.finishactivity");
        // Passing SystemUtil's permission means only senders holding that permission can deliver
        // the finish action.
        registerReceiver(finishReceiver, filter, SystemUtil.getBroadcastPermission(), null);
        onOfflineAllClick();
        setOfflineAllVisible(true);
        setBatchViewVisible(true);
        // Shows the intent's count at first. The metadata callback replaces it with the server's
        // count.
        setTipText(true, String.valueOf(listenTimes));
        showOfflineDialog();
    }

    @Override
    protected int getRightIconResId()
    {
        // Returns -1 where a resource id is expected.
        return -1;
    }

    private void onOfflineAllClick()
    {
        // Queries the chart's metadata for source thirdlist and chartListId, queued under
        // listName.
        musicService.queryMusicListBySource(new DownloadDispatcher("ChartDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        DownloadRequest2 req = (DownloadRequest2) result;
                        // An invalid result goes to handleError. A valid result without extras
                        // changes nothing.
                        if (req.valid) {
                            if (extras != null && extras.length > 0) {
                                listResult = (ListResultInfo) extras[0];
                                // This may replace listName and chartListId, which later comment
                                // screens and requests then use.
                                if (refreshListInfo) {
                                    refreshBackground(listResult);
                                }
                                // Runs whether or not refreshListInfo is set, so after any valid
                                // result with extras the tip shows the server count.
                                setTipText(true, String.valueOf(listResult.getListenTimes()));
                            }
                        } else {
                            handleError(req);
                        }
                    }
                }).setQueueName(listName), PlayListSource.thirdlist, chartListId);
    }

    @Override
    protected String getTitleText()
    {
        return listName;
    }

    @Override
    protected String getStatsPageName()
    {
        return "chartdetail";
    }
    @Override
    protected String getCacheKey()
    {
        return listName;
    }

    @Override
    protected void loadMore()
    {
        // Reuses the fetcher that showOfflineDialog's callback stored. Each page is delivered
        // through a new DetailDataFetcher on scheduleCallbackQueue.
        dataFetcher.fetch(new DetailDataFetcher(this, scheduleCallbackQueue));
    }

    @Override
    protected void loadDataSource()
    {
        // Reloading the data source reruns the content load, which replaces dataFetcher.
        showOfflineDialog();
    }

    private void showOfflineDialog()
    {
        // Loads the chart's songs. The callback keeps the returned fetcher in dataFetcher and
        // fetches the first page straight away.
        musicService.loadPlaylistContent(new DownloadDispatcher("ChartDetailActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        DownloadRequest2 req = (DownloadRequest2) result;
                        dataFetcher = (DataFetcher) req.fetcher;
                        dataFetcher.fetch(new DetailDataFetcher(ChartDetailActivity.this, scheduleCallbackQueue));
                    }
                }).setQueueName(listName), PlayListSource.thirdlist, chartListId);
    }

    @Override
    protected void onMoreClick()
    {
        // Uses the large icon derived from listResult's picture when metadata has arrived and the
        // helper returns non-null; otherwise uses the intent's listPicUrl.
        String commentImg = null;
        if (listResult != null)
            commentImg = AppTool.getLargeWapIconUrl(listResult.getPicture());
        if (commentImg == null)
            commentImg = listPicUrl;
        Intent commentIntent = new Intent(this, CommentActivity.class);
        commentIntent.putExtra("param_content_type", ContentType.musiclist.getValue());
        commentIntent.putExtra("param_content_id", chartListId);
        commentIntent.putExtra("param_content_name", listName);
        commentIntent.putExtra("param_comment_song_img", commentImg);
        startActivity(commentIntent);
    }

    @Override
    protected void setSortKey(String titleKey)
    {
        // Only stores the key; nothing is re-sorted here.
        this.sortKey = titleKey;
    }

    private void refreshBackground(ListResultInfo info)
    {
        Logger2.d("ChartDetailActivity", "refreshBg");
        if (info != null)
        {
            // 专辑图片更新
            String imgUrl = AppTool.getPictureWebIconUrl(info.getPicture());
            // An empty derived URL leaves the current cover in place.
            if (!StringUtils.isEmpty(imgUrl))
                loadCoverImage(imgUrl);
            ListCoreInfo coreInfo = info.getCoreInfo();
            // 专辑信息更新
            if (coreInfo != null
                    && !StringUtils.isEmpty(coreInfo.getListName()))
            {
                // Name, id and sort key change together, and only when the returned name is
                // non-empty. refreshTitle runs after listName is assigned.
                listName = coreInfo.getListName();
                chartListId = coreInfo.getListCode();
                refreshTitle();
                sortKey = listName + "_" + chartListId;
                setSortKey(sortKey);
            }
            // 收听数更新
            listenTimes = info.getListenTimes();
        }
    }

    @Override
    protected PlayListSource getSortConfig()
    {
        return PlayListSource.thirdlist;
    }
}
