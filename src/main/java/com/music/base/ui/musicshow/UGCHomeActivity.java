/*
 * Builds the UGC home screen as a vertical stack of widgets, one for each usable column returned
 * by a page load. queryColumnInfo picks a page id and asks the music logic to load that page. Its
 * callback stores the columns in columnInfos and passes them to handleColumnInfos, which rebuilds
 * contentContainer and the widgets list together through addWidget. The widgets list is the shared
 * state that the lifecycle callbacks, play-state changes and refresh requests walk to forward
 * onShow, onHide, refresh and onDestroy. contentContainer is set in initViews and must exist
 * before a successful load reaches handleColumnInfos.
 */
package com.music.base.ui.musicshow;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicHomeEntry;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.home.block.ColumnActionListener;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.ui.music.home.model.UgcEntry;
import com.music.base.ui.musicshow.widget.BannerWidget;
import com.music.base.ui.musicshow.widget.HomeBaseWidget;
import com.music.base.ui.musicshow.widget.HomeButtonWidget;
import com.music.base.ui.musicshow.widget.UGCHomeActsWidget;
import com.music.base.ui.musicshow.widget.UGCHomeRankWidget;
import com.music.base.ui.musicshow.widget.UGCHomeUploadedWidget;
import com.music.base.util.DebugTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UGCHomeActivity extends MusicBaseActivity implements ColumnActionListener {

    private static final String TAG = "UGCHomeActivity";

    /**
     * Looked up from the logic center once per activity instance, and used for both the page load
     * and the playlist loads.
     */
    private MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    private String title;

    /**
     * Holds the fetcher from the latest playlist load in onItemAction, and each new item action
     * replaces it.
     */
    DataFetcher<MusicContent> contentFetcher;

    /**
     * Columns from the last valid page load that carried data. The failure branches check whether
     * this list is empty to decide if an error may replace what is on screen.
     */
    List<ColumnInfoEx> columnInfos = new ArrayList<ColumnInfoEx>();

    /**
     * Widgets kept in the same order as their root views in contentContainer. addWidget keeps the
     * two in step.
     */
    private List<HomeBaseWidget> widgets = new ArrayList<HomeBaseWidget>();

    private LinearLayout contentContainer;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ugc_home;
    }

    @Override
    protected String getPageName() {
        return "ugchome";
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Two message codes are handled on top of the base handling: one refreshes the sliding
        // menu adapter, and the other reloads the column info.
        switch (msg.what) {
            case 407896065:
                SlidingMenuManager.getInstance().refreshAdapter();
                break;
            case 1610612737:
                queryColumnInfo();
                break;
        }
    }

    @Override
    protected void initViews(View rootView) {
        contentContainer = (LinearLayout) findViewById(R.id.contentRoot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each widget is told it is visible and then refreshed, so content that changed while the
        // screen was paused is redrawn on return.
        for (HomeBaseWidget widget : widgets) {
            widget.onShow();
            widget.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (HomeBaseWidget widget : widgets) {
            widget.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (HomeBaseWidget widget : widgets) {
            widget.onHide();
        }
    }

    @Override
    protected String getTitleText() {
        Logger2.debug(TAG, "getData");
        title = getIntent().getStringExtra("key_title");
        // An empty title extra falls back to the ugc_home string resource, and the chosen title is
        // also kept in the title field.
        if (StringUtils.isEmpty(title)) {
            title = getResources().getString(R.string.ugc_home);
        }
        Logger2.debug(TAG, "getData , mTitle = " + title);
        return title;
    }

    @Override
    protected void initData() {
        showContent();
        queryColumnInfo();
    }

    private void queryColumnInfo() {
        // The default page id comes from the ugchome entry code.
        int pageID = MusicHomeEntry.ugchome.getCode();

        // a configured page id takes precedence over the default one
        String pageIDStr = ConfigManager.getInstance().getString(
                "ugc_home_page_id");
        Logger2.debug(TAG, "sendQueryColumnInfoReq | pageIDStr = " + pageIDStr);
        if (!StringUtils.isEmpty(pageIDStr)) {
            // A value that does not parse, such as "12a", throws and falls back to the default
            // code, so a bad config value still lets the load go ahead.
            try {
                pageID = Integer.parseInt(pageIDStr);
            } catch (Exception e) {
                pageID = MusicHomeEntry.ugchome.getCode();
            }
        }
        Logger2.debug(TAG, "sendQueryColumnInfoReq | ugcPageID = " + pageID);

        musicLogic.loadPage(
                new DownloadDispatcher(null, new SimpleHostedLogicCallback(this) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(ScheduleResult result, Object... extra) {
                        DebugTrace.traceFirst();
                        DownloadRequest2 rsp = (DownloadRequest2) result;
                        // showContent runs before the result is checked, so the loading state is
                        // cleared on every outcome. The branches below may then switch to the
                        // empty or error view.
                        showContent();
                        if (rsp.valid) {
                            // extra[0] is cast to the column list. A non-list value there would
                            // fail at the cast.
                            if (extra != null && extra.length > 0) {
                                columnInfos.clear();
                                columnInfos.addAll((List<ColumnInfoEx>) extra[0]);
                                DebugTrace.traceFirst();
                                // columnInfos itself is passed, so handleColumnInfos reads the
                                // list that was just filled.
                                handleColumnInfos(columnInfos);
                                // handleColumnInfos returns early on an empty list without
                                // touching the old widgets. For that reason the empty view is
                                // shown only when no widgets remain on screen either.
                                if (columnInfos.isEmpty() && widgets.isEmpty()) {
                                    showEmptyView();
                                }
                            } else {
                                showEmptyView();
                            }
                        } else {
                            // The resume flag separates a connection failure from a server
                            // failure. savePath and fileName are only logged, as the result code
                            // and message.
                            if (rsp.resume) {
                                Logger2.debug(TAG,
                                        "connErr : resultCode : " + rsp.savePath);
                                // The error view appears only when no columns are held, so a
                                // failed reload keeps earlier content visible.
                                if (columnInfos.isEmpty()) {
                                    DebugTrace.traceFirst();
                                    showErrorView();
                                }
                            } else {
                                Logger2.debug(TAG,
                                        "serErr : resultCode : " + rsp.savePath);
                                Logger2.debug(TAG, "serErr : resultMessage : "
                                        + rsp.fileName);
                                DebugTrace.traceFirst();
                                // As with connection errors, the empty view and handleError run
                                // only when nothing was loaded before.
                                if (columnInfos.isEmpty()) {
                                    showEmptyView();
                                    handleError(rsp);
                                }
                            }
                        }
                    }
                }), pageID);
    }

    /**
     * Rebuilds the screen from the column list. Old views and widgets are dropped first, then each
     * usable column becomes at most one widget, in list order.
     */
    private void handleColumnInfos(List<ColumnInfoEx> columnInfoExs) {
        if (columnInfoExs == null || columnInfoExs.isEmpty()) {
            Logger2.warn(TAG,
                    "handleQueryColumnInfoSuc, column info list is null or is empty");
            return;
        }

        // Old widgets are hidden and destroyed before the list is cleared, so each one gets its
        // teardown calls before it is dropped.
        contentContainer.removeAllViews();
        for (HomeBaseWidget widget : widgets) {
            widget.onHide();
            widget.onDestroy();
        }
        widgets.clear();
        for (ColumnInfoEx columnInfoEx : columnInfoExs) {
            if (columnInfoEx == null) {
                Logger2.warn(TAG,
                        "handleQueryColumnInfoSuc, contain null columnInfoEx info");
                continue;
            }
            ColumnInfo columnInfo = columnInfoEx.getColumnInfo();
            Vector<ContentSimpleInfo> infos = columnInfoEx.getContentSimpleInfos();
            if (columnInfo == null) {
                Logger2.warn(TAG,
                        "handleQueryColumnInfoSuc, contain null column info");
                continue;
            }

            // Columns without content items are skipped for every type, because entry columns read
            // the first item below.
            if (null == infos || infos.isEmpty()) {
                continue;
            }
            // only get the first one element.
            ContentSimpleInfo info = infos.elementAt(0);
            // The column type number maps to a ContentType. A number with no mapping yields null,
            // and that column is only logged.
            ContentType type = ContentType.fromId(columnInfo.getColumnType());

            if (type == null) {
                Logger2.warn(TAG,
                        "handleQueryColumnInfoSuc, invalid view type, " + "columnInfo: "
                                + columnInfo);
            } else {
                switch (type) {
                    case ad:
                        addWidget(new BannerWidget(this, columnInfoEx,
                                this.scheduleCallbackQueue, this, this));
                        break;
                    case charts:
                        addWidget(new UGCHomeRankWidget(this, columnInfoEx,
                                this.scheduleCallbackQueue, this));
                        break;
                    case entry:
                        // For entry columns, the first item's content ID picks the widget. For
                        // example, an ID mapping to uploadUGCBtn adds a HomeButtonWidget, while an
                        // ID with no mapping yields null and adds nothing.
                        UgcEntry contentID = UgcEntry.fromKey(info.getContentID());
                        if (contentID != null) {
                            switch (contentID) {
                                case hitArts:
                                    addWidget(new UGCHomeActsWidget(this, columnInfoEx,
                                            this.scheduleCallbackQueue, this));
                                    break;
                                case uploadUGCBtn:
                                    addWidget(new HomeButtonWidget(this, columnInfoEx,
                                            this.scheduleCallbackQueue, this));
                                    break;
                                case newUGCSongs:
                                    addWidget(new UGCHomeUploadedWidget(this, columnInfoEx,
                                            this.scheduleCallbackQueue, this));
                                    break;
                                default:
                                    Logger2.debug(TAG,
                                            "contentID = " + contentID);
                                    break;
                            }
                        }
                        break;
                    // Any other content type adds no widget.
                    default:
                        break;

                }

            }
        }
    }

    /**
     * The view is added before the widget is recorded, so the container order and the widgets list
     * order always match.
     */
    private void addWidget(HomeBaseWidget widget) {
        View v = widget.getRootView();
        contentContainer.addView(v);
        widgets.add(widget);

    }

    /**
     * The retry path clears any message view and reloads the page, the same as initData.
     */
    @Override
    public void onReload() {
        showContent();
        queryColumnInfo();
    }

    protected int getPageMode() {
        return 0;
    }

    /**
     * Refreshes every widget without calling onShow, unlike onResume.
     */
    @Override
    public void onRefreshData() {
        for (HomeBaseWidget widget : widgets) {
            widget.refresh();
            }
    }

    @Override
    protected void onPlayStateChanged() {
        // Each play-state change refreshes all widgets so they can reflect the new state.
        for (HomeBaseWidget widget : widgets) {
            widget.refresh();
        }
    }

    protected boolean shouldShowMenu() {
        return true;
    }

    @Override
    public void onItemAction(final String listId, final String listName,
            PlayListSource source) {
        // Loads the playlist for listId from the given source with a queue named after listName.
        // The returned fetcher is then started with a HomeMusicFetcher tagged listId + "_" +
        // listName, so list "42" named "Hits" gives "42_Hits".
        musicLogic.loadPlaylistContent(new DownloadDispatcher(TAG,
                new SimpleHostedLogicCallback(this) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(ScheduleResult result, Object... extra) {
                        DownloadRequest2 rsp = (DownloadRequest2) result;
                        contentFetcher = (DataFetcher<MusicContent>) rsp.fetcher;
                        contentFetcher
                                .fetch(new HomeMusicFetcher(UGCHomeActivity.this,
                                        UGCHomeActivity.this.scheduleCallbackQueue, listId
                                                + "_" + listName));
                    }
                }).setQueueName(listName), source, listId);
    }

    @Override
    public void onItemReport(String contentId, String position) {
        // Forwards the content ID and position to the base subscribeService.
        subscribeService(contentId, position);
    }

}
