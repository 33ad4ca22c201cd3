/*
 * Shows a recommendation list built on BaseDetailActivity, with a date header shown in place of
 * the week header. initViews switches the header layouts, fills in the weekday and day-of-month
 * text and stores the sort key. initData loads the fixed cover, shows loading, starts the query
 * and registers a date-change receiver, which onDestroy unregisters. Each query result supplies a
 * fetcher that is started with a DetailDataFetcher; a cancel closes the page, and an Unlogin pause
 * starts login with the given command. loadMore is empty.
 */
package com.music.base.ui.music.list;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.music.base.R;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.DetailDataFetcher;
import com.music.base.util.LoginStarter;

import java.util.Calendar;
import java.util.Date;

public class MusicListMayLikeActivity extends BaseDetailActivity {

    private RelativeLayout weekLayout;

    private RelativeLayout dateLayout;

    private TextView weekdayText;

    private TextView dayOfMonthText;

    private MusicLogic musicService;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private String[] weekdayNames;

    Handler mayLikeHandler;

    /**
     * Registered for ACTION_DATE_CHANGED in initData and unregistered in onDestroy. Android throws
     * IllegalArgumentException when unregistering a receiver that was never registered, so the two
     * calls must pair.
     */
    private BroadcastReceiver dateChangeReceiver;

    {
        musicService = (MusicLogic) LogicCenter.getInstance().getLogic(
                LogicModuleType.MusicLogic);
    }

    {
        weekdayNames = new String[] { "SUNDAY", "MONDAY", "TUESDAY",
                "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
        mayLikeHandler = new MusicListMayLikeHandler(this);
        dateChangeReceiver = new MusicListMayLikeReceiver(this);
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        weekLayout = (RelativeLayout) contentView
                .findViewById(R.id.week_container);
        dateLayout = (RelativeLayout) contentView
                .findViewById(R.id.date_container);
        // Only the date header is visible; the week header stays in the layout with visibility
        // GONE.
        weekLayout.setVisibility(View.GONE);
        dateLayout.setVisibility(View.VISIBLE);
        weekdayText = (TextView) contentView.findViewById(R.id.weekday);
        dayOfMonthText = (TextView) contentView.findViewById(R.id.day_of_month);

        // 是否显示“下载全部”的按钮
        setOfflineAllVisible(false);

        // 显示星期几和几号的函数
        showOfflineDialog();

        // The setSortKey override below only stores the key in sortKey.
        setSortKey("you_may_like_type");
    }

    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.may_like_title);
    }

    @Override
    protected String getStatsPageName() {
        return this.getTitleText();
    }


    @Override
    protected int getRightIconResId(){
        return R.drawable.may_like_right_icon;
    }

    /**
     * Retry passes isRefresh true, while initData and loadDataSource pass false.
     */
    @Override
    public void onRetry(){
        showLoading();
        queryRecommendMusics(true);
    }

    @Override
    protected int getDefaultCoverRes() {
        return R.drawable.may_like_cover;
    }

    /**
     * Ignores coverUrl and always shows the local cover drawable, so initData can pass null.
     */
    @Override
    protected void loadCoverImage(String coverUrl) {
        ImageLoader.loadResourceImage(this, R.drawable.may_like_cover,
                coverImageView);
    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void loadDataSource() {
        queryRecommendMusics(false);
    }

    @Override
    protected String getLogTag() {
        return "YouMayLikeDetailActivity";
    }

    /**
     * downloadAllOffline here only registers the date-change receiver, and it runs once per
     * instance, which matches the single unregister in onDestroy.
     */
    @Override
    protected void initData() {
        loadCoverImage((String) null);
        showLoading();
        queryRecommendMusics(false);
        downloadAllOffline();

        refreshDataList();
    }

    /**
     * Rewrites the weekday and day-of-month text through showOfflineDialog.
     */
    final void onOfflineAllClick() {
        showOfflineDialog();
    }


    /**
     * The result's fetcher replaces the inherited dataFetcher field and is fetched with a
     * DetailDataFetcher bound to this activity and scheduleCallbackQueue. isRefresh is passed on
     * to loadYouMayLike unchanged.
     */
    private void queryRecommendMusics(boolean isRefresh) {
        this.musicService.loadYouMayLike(new DownloadDispatcher(
                        "YouMayLikeDetailActivity",
                        new HostedCallback(this.scheduleCallbackQueue) {

                            @Override
                            public void onResult(ScheduleResult result,
                                                 Object... passBy) {
                                DownloadRequest2 r = (DownloadRequest2) result;
                                dataFetcher = (DataFetcher) r.fetcher;
                                MusicListMayLikeActivity.this.dataFetcher
                                        .fetch(new DetailDataFetcher(
                                                MusicListMayLikeActivity.this,
                                                scheduleCallbackQueue));
                            }

                            @Override
                            public void onCancel(PauseReason pauseBy) {
                                Logger2.debug("YouMayLikeDetailActivity",
                                        "queryRecomendMusics, onCancel:"
                                                + pauseBy);
                                // A cancelled query closes the page instead of showing an error
                                // view.
                                finish();
                            }


                            @Override
                            public void onPause(PauseReason pauseBy,
                                                String command, Object... passBy) {
                                // Only an Unlogin pause is handled, by passing the command to
                                // LoginStarter; other pause reasons are ignored.
                                if (PauseReason.Unlogin == pauseBy) {
                                    openLoginPage(command);
                                }
                            }
                        }), isRefresh);
    }

    private void openLoginPage(String command) {
        LoginStarter.startLoginWithCommand(this, command);
    }

    /**
     * Uses the device's current time and default Calendar. For example, Wednesday the 5th gives
     * DAY_OF_WEEK 4, index 4 − 1 = 3 ("WEDNESDAY"), and the text "5".
     */
    private void showOfflineDialog() {
        Logger2.debug("YouMayLikeDetailActivity", "setWeekyAndDate");
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0) {
            weekday = 0;
        }
        weekdayText.setText(weekdayNames[weekday]);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // resource id.
        dayOfMonthText.setText("" + dayOfMonth);
    }



    /**
     * Registers dateChangeReceiver for ACTION_DATE_CHANGED, requiring broadcasters to hold the
     * permission from SystemUtil. The null scheduler means onReceive runs on the main thread.
     */
    private void downloadAllOffline() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(this.dateChangeReceiver, intentFilter,
                SystemUtil.getBroadcastPermission(), null);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.dateChangeReceiver);
        super.onDestroy();
    }

    @Override
    protected void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
