/*
 * Shows the user's exchange log as a paged list. initViews wires the list to an adapter and a
 * load-more listener. initData and onReload show the loading state and call the account service,
 * whose result carries a DataFetcher that is stored in dataFetcher and asked for a page through an
 * ExchangeRecordFetchCallback. That callback and ExchangeRecordMoreListener read adapter, listView
 * and dataFetcher from this activity directly, so those fields stay package-private.
 */
package com.music.base.ui.account.userpoint;

import android.view.View;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.UserExchangeLog;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.widget.PageableListView;
import com.music.base.ui.account.userpoint.adapter.ExchangeLogAdapter;

public class ExchangeRecordActivity extends MusicBaseActivity {

    ExchangeLogAdapter adapter;
    PageableListView listView;
    /**
     * Null until the first service result arrives; ExchangeRecordMoreListener checks it for null,
     * so a load-more request before then only logs a warning.
     */
    DataFetcher<UserExchangeLog> dataFetcher;
    private AccountService accountLogic = (AccountService) LogicCenter
            .getInstance().getLogic(LogicModuleType.AccountLogic);

    @Override
    protected String getLogTag() {
        return "ExchangeRecordActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exchange_records;
    }

    @Override
    protected void initViews(View root) {
        // The adapter and load-more listener are attached here, before initData starts the first
        // fetch, so the first page has somewhere to land.
        listView = (PageableListView) root.findViewById(R.id.record_list_view);

        adapter = new ExchangeLogAdapter(this);
        listView.setAdapter(adapter);
        listView.setListener(new ExchangeRecordMoreListener(this));
    }

    @Override
    protected void initData() {
        showLoading();
        fetchRecords();
    }

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected int getIconResId() {
        return -1;
    }

    @Override
    protected int getTitleResId() {
        return R.string.exchange_records;
    }

    @Override
    public void onReload() {
        // Each reload asks the service again and replaces dataFetcher with the fetcher from the
        // new response.
        showLoading();
        fetchRecords();
    }

    private void fetchRecords() {
        accountLogic.signIn(new DownloadDispatcher(
                ExchangeRecordActivity.class.getSimpleName(),
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        DownloadRequest2 response = (DownloadRequest2) result;
                        // Stored before fetching because ExchangeRecordFetchCallback reads hasMore
                        // and isFirstPage back from this field, and the load-more listener pages
                        // through it.
                        dataFetcher = (DataFetcher<UserExchangeLog>) response.fetcher;
                        dataFetcher.fetch(new ExchangeRecordFetchCallback(ExchangeRecordActivity.this,
                                scheduleCallbackQueue));
                    }
                }));
    }

}
