/*
 * Shows the user's score with a configured description and a paged commodity list, and opens the
 * signed-record, level-upgrade and exchange-record screens from three text links. initViews fills
 * the views from the account service's cached user info. initData registers a callback that
 * refreshes the score when a profile result arrives, then fetches the first page through
 * queryScoreLog, whose response carries a DataFetcher kept in commodityFetcher. onResume repeats
 * that load only for first-level screens, as decided by the is_not_first_level intent extra.
 */
package com.music.base.ui.account.userpoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.widget.PageableListView;
import com.music.base.ui.account.userpoint.adapter.CommodityInfoListAdapter;

public class PointsActivity extends MusicBaseActivity {

    AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    TextView scoreText;
    private TextView signedText;
    private TextView levelText;
    private TextView descriptionText;
    private TextView exchangeText;
    PageableListView commodityListView;
    CommodityInfoListAdapter commodityAdapter;
    DataFetcher<CommodityInfo> commodityFetcher;
    /**
     * Stays false when the intent has no extras, so the screen is treated as first-level. When
     * there are extras but no is_not_first_level key, it becomes true.
     */
    private boolean notFirstLevel = false;

    @Override
    protected String getLogTag() {
        return "PointsActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.points_activity;
    }

    @Override
    protected void initViews(View root) {
        readIntentArguments();
        refreshTitle();
        refreshLeftIcon();

        scoreText = (TextView) root.findViewById(R.id.text_value_points);
        signedText = (TextView) root.findViewById(R.id.text_signed);

        levelText = (TextView) root.findViewById(R.id.text_upgrade);
        descriptionText = (TextView) root.findViewById(R.id.text_description_points);
        exchangeText = (TextView) root.findViewById(R.id.text_exchange);

        commodityListView = (PageableListView) root.findViewById(R.id.commodity_list_view);
        commodityAdapter = new CommodityInfoListAdapter(this);

        // The activity itself is the click listener; onClick picks the screen to open from the
        // view id.
        signedText.setOnClickListener(this);
        levelText.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        // The first score shown is the cached one from getUserInfo; userProfileCallback rewrites
        // it after a valid profile result.
        scoreText.setText(accountLogic.getUserInfo().getMusicUserInfo().getUserScore());

        String descriptionStr = SettingsManager.getInstance()
                .getString("key_sysconfig_scoreDescription");
        if (!StringUtils.isEmpty(descriptionStr)) {
            descriptionText.setVisibility(View.VISIBLE);
            // Each underscore in the configured description becomes a line break, so a_b shows as
            // two lines.
            descriptionText.setText(descriptionStr.replaceAll("_", "\n"));
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        commodityListView.setAdapter(commodityAdapter);
        commodityListView.setListener(new PointsLoadMoreListener(this));
    }

    private void readIntentArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notFirstLevel = extras.getBoolean("is_not_first_level", true);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.account_points;
    }

    @Override
    protected int getIconResId() {
        return -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_signed:
                openActivity(SignedRecordActivity.class);
                break;
            case R.id.text_upgrade:
                openActivity(LevelUpgradeActivity.class);
                break;
            case R.id.text_exchange:
                openActivity(ExchangeRecordActivity.class);
                break;
        }
    }

    private void openActivity(@SuppressWarnings("rawtypes") Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * Created with the activity as host during field initialization. It is registered in initData
     * under "getUserProfile".
     */
    MusicBaseActivity.SimpleHostedLogicCallback userProfileCallback = new SimpleHostedLogicCallback(this) {
        @Override
        public void onResult(ScheduleResult result, Object... extras) {
            // An invalid result leaves the previous score on screen.
            if (result.valid) {
                scoreText.setText(accountLogic.getUserInfo().getMusicUserInfo().getUserScore());
            }
        }

    };

    @Override
    protected void initData() {
        accountLogic.registerCallback("getUserProfile",
                userProfileCallback);
        showLoading();
        fetchUserPoints();
    }

    /**
     * Top level (menu icon, side-menu title) only when the screen is opened as a first-level page.
     */
    @Override
    public boolean isTopLevel() {
        return !notFirstLevel;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Asks queryScoreLog for a DataFetcher of CommodityInfo and has it deliver its first page to a
     * new PointsFetchCallback; each call replaces commodityFetcher.
     */
    private void fetchUserPoints() {
        accountLogic.queryScoreLog(new DownloadDispatcher(
                PointsActivity.class.getSimpleName(), new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... extras) {
                DownloadRequest2 response = (DownloadRequest2) result;
                commodityFetcher = (DataFetcher<CommodityInfo>) response.fetcher;
                // A null fetcher is skipped silently, so the loading state set by the caller stays
                // as it is.
                if (commodityFetcher != null) {
                    commodityFetcher.fetch(
                            new PointsFetchCallback(PointsActivity.this, scheduleCallbackQueue));
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens that are not first-level skip this; first-level screens fetch again and
        // re-attach the adapter on every resume.
        if (notFirstLevel) {
            return;
        }
        showLoading();
        fetchUserPoints();
        // The listener set here replaces the PointsLoadMoreListener installed in
        // initViews.
        commodityListView.setAdapter(commodityAdapter);
        commodityListView.setListener(new PointsMoreClickListener(this));
    }

}
