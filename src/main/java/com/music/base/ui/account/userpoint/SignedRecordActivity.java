/*
 * Lists the user's signed records as a paged list, with an optional description from config above
 * it. initViews attaches the adapter and SignedRecordLoadMoreListener. initData and onReload show
 * loading and ask the account service's queryNoticeMessages for a DataFetcher, store it in
 * recordFetcher, and have it deliver its first page to a new SignedRecordFetchCallback.
 */
package com.music.base.ui.account.userpoint;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.ScoreOperationInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.account.userpoint.adapter.SignedRecordAdapter;
import com.music.base.widget.PageableListView;

public class SignedRecordActivity extends MusicBaseActivity {
    private AccountService accountLogic = (AccountService) LogicCenter
            .getInstance().getLogic(LogicModuleType.AccountLogic);
    SignedRecordAdapter recordAdapter;
    PageableListView recordListView;
    /**
     * Null until the service answers; each load replaces it with the fetcher from the latest
     * response.
     */
    DataFetcher<ScoreOperationInfo> recordFetcher;
    private TextView descriptionText;

    @Override
    protected String getLogTag() {
        return "SignedRecordActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signed_record;
    }

    @Override
    protected void initViews(View root) {
        descriptionText = (TextView) root.findViewById(R.id.text_description_signed_record);
        recordListView = (PageableListView) root.findViewById(R.id.signed_record_list_view);
        recordAdapter = new SignedRecordAdapter(this);
        recordListView.setAdapter(recordAdapter);
        recordListView.setListener(new SignedRecordLoadMoreListener(this));
        // The description is hidden when the config value is null or empty, and shown with that
        // text otherwise.
        String value = ConfigManager.getInstance().getString("user_score_record_desc");
        if (TextUtils.isEmpty(value)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(value);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        fetchSignedRecords();
    }

    @Override
    protected int getIconResId() {
        return -1;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onReload() {
        // A reload repeats the initial load from the start and replaces recordFetcher.
        showLoading();
        fetchSignedRecords();
    }

    private void fetchSignedRecords() {
        accountLogic.queryNoticeMessages(new DownloadDispatcher(
                SignedRecordActivity.class.getSimpleName(), new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... extras) {
                DownloadRequest2 response = (DownloadRequest2) result;
                // Stored in a package-private field before fetching, so other classes in this
                // package that hold the activity can page through it.
                recordFetcher = (DataFetcher<ScoreOperationInfo>)response.fetcher;
                recordFetcher.fetch(new SignedRecordFetchCallback(SignedRecordActivity.this,
                        scheduleCallbackQueue));
            }
        }), null);
    }

    @Override
    protected int getTitleResId() {
        return R.string.signed_records;
    }

}
