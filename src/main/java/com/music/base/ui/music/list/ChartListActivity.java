/*
 * Shows a chart list in a pageable list backed by the ChartListAdapter from the list.adapter
 * package. initViews binds the list and adapter. initData shows loading and calls loadData, which
 * asks queryMusicList for PlayListSource.thirdlist. The callback keeps the result's fetcher in
 * chartFetcher and starts it with ChartListFetchCallback. onRetry shows loading again and reloads
 * through refreshData, which sets reloading first.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.list.adapter.ChartListAdapter;
import com.music.base.widget.PageableListView;

public class ChartListActivity extends MusicBaseActivity {
    /**
     * Typed as MusicRequestHandler but fetched from LogicCenter as MusicLogic.
     */
    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    PageableListView listView;

    ChartListAdapter chartAdapter;

    DataFetcher<ListResultInfo> chartFetcher;

    /**
     * Set by refreshData before a reload.
     */
    boolean reloading = false;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart_list;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_chart_list;
    }

    @Override
    protected String getStatsPageName() {
        return getTitleText();
    }

    @Override
    protected void initViews(View view) {
        listView = (PageableListView) view.findViewById(R.id.list_view);
        chartAdapter = new ChartListAdapter(this);
        listView.setAdapter(chartAdapter);
        // The list's listener holds this activity.
        listView.setListener(new ChartListMoreClickListener(this));
    }

    private void loadData() {
        musicService.queryMusicList(
                new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(ScheduleResult result, Object... extData) {
                        DownloadRequest2 downloadRequest = (DownloadRequest2) result;

                        // The unchecked cast relies on queryMusicList delivering a
                        // DownloadRequest2 whose fetcher yields ListResultInfo.
                        chartFetcher = (DataFetcher<ListResultInfo>) downloadRequest.fetcher;
                        // The fetch callback gets this activity and scheduleCallbackQueue.
                        chartFetcher.fetch(new ChartListFetchCallback(ChartListActivity.this, scheduleCallbackQueue));
                    }
                }), PlayListSource.thirdlist);
    }

    @Override
    protected void initData() {
        showLoading();
        loadData();
    }

    private void refreshData() {
        // Marks the request as a reload before it goes out.
        reloading = true;
        loadData();
    }

    @Override
    protected String getPageName() {
        // A title of Charts gives home:quick:Charts.
        return "home:quick:" + getTitleText();
    }

    @Override
    public void onRetry() {
        showLoading();
        refreshData();
    }

    private static final String TAG = "ChartListActivity";

}
