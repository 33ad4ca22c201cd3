/*
 * Lists one content column in a pageable, pull-to-refresh view and keeps the playing item marked.
 * initViews reads the column from the intent. It builds the adapter with the activity, the
 * callback queue and an event for the column title, then wires up the load-more and pull
 * listeners. loadColumn requests the column's content, stores the returned data fetcher and starts
 * it with a callback that fills the list; initData, onRetry and a handler message all lead to
 * loadColumn. Player callbacks push the current play info into the adapter.
 */
package com.music.base.ui.music.home;

import android.os.Message;
import android.view.View;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.home.adapter.ColumnListAdapter;
import com.music.base.widget.PageableListView;

public class ColumnListActivity extends MusicBaseActivity {
    /**
     * Replaced by every loadColumn result and null until the first one arrives.
     */
    DataFetcher<ContentSimpleInfo> dataFetcher;
    PageableListView listView;
    PullDownRefreshLayout refreshLayout;

    private int columnType;
    private String columnId;
    private String columnTitle;
    String listKey;
    ColumnListAdapter adapter;
    private MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    private PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    boolean loaded = false;

    @Override
    protected String getLogTag() {
        return "ColumnListActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void refreshTitle() {
        this.titleBar.setTitle(this.columnTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setPlayInfo(this.playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view) {
        this.columnType = getIntent().getIntExtra("column_key_type", 1);
        // Id and title are read only when both extras exist; if either is missing, both stay null
        // and listKey becomes null_null.
        if ((getIntent() != null) && (getIntent().getStringExtra("column_key_id") != null) && (getIntent().getStringExtra("column_key_title") != null)) {
            this.columnId = getIntent().getStringExtra("column_key_id");
            this.columnTitle = getIntent().getStringExtra("column_key_title");
        }
        this.listKey = (this.columnTitle + "_" + this.columnId);
        refreshTitle();
        listView = (PageableListView) view.findViewById(R.id.list_view);
        adapter = new ColumnListAdapter(this, this.columnType, this.scheduleCallbackQueue, this, this);
        // The adapter gets an event built from the column title alone, with its other two fields
        // left null.
        adapter.setMoreListener(EventInfo.create(null, this.columnTitle, null));
        adapter.setHandler(this.handler);
        listView.setAdapter(this.adapter);
        listView.setListener(new ColumnListMoreListener(this));

        refreshLayout = ((PullDownRefreshLayout) view.findViewById(R.id.refresh_list_layout));
        refreshLayout.setPullActionListener(new ColumnListPullListener(this));
    }

    @Override
    protected void handleMessage(Message msg) {
        // The base class handles the message first; a message whose what is 1610612737 then also
        // reloads the column, without showing loading.
        super.handleMessage(msg);
        if (msg.what == 1610612737)
            loadColumn();
    }

    final void loadColumn() {
        // Each call requests the column again under a queue named after the column title.
        musicLogic.loadColumnContent(new DownloadDispatcher(null, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... objs) {
                DownloadRequest2 request = (DownloadRequest2) result;
                // Stored in a package-visible field, so the fetcher can be reached outside this
                // callback.
                dataFetcher = ((DataFetcher) request.fetcher);

                dataFetcher.fetch(new ColumnListFetchCallback(ColumnListActivity.this, scheduleCallbackQueue));
            }
        })
                .setQueueName(this.columnTitle), this.columnId);
    }

    @Override
    protected void initData() {
        showLoading();
        loadColumn();
    }

    @Override
    public void onRetry() {
        // Retry shows loading and starts over from a fresh request, not from the last page.
        showLoading();
        loadColumn();
    }

    @Override
    protected void onPlayInfoChanged() {
        // The adapter gets the current play info and redraws so the playing item is marked.
        adapter.setPlayInfo(this.playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void onPlayStateChanged() {
        adapter.notifyDataSetChanged();
    }
}
