/*
 * Base screen for a song-list detail page: a zooming cover header, a toolbar and a song list, with
 * the data supplied by subclasses through initData and loadDataSource. initViews builds the
 * header, buttons and adapter, then registers a download listener whose task id onDestroy hands
 * back to the download manager. Header button clicks arrive in onClick and go to hooks that
 * subclasses override. Offline-all passes network, login and subscription checks before a
 * confirmation dialog appears, and resumePendingDownloads turns the adapter's songs into offline
 * tasks. A delete request goes from accept to a confirm dialog to deleteMusic, which reloads the
 * list through loadDataSource when it succeeds.
 */
package com.music.base.ui.music.detail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.list.MusicListAdapter;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.DrawableImageHeaderListView;
import com.music.base.widget.MusicListTitleWidget;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailActivity
        extends MusicBaseActivity
        implements ResultCallback {
    /**
     * Only read by showDeleteConfirmDialog, and only when hasLoginHeader and isSelfList are both
     * true, so it must be set before a delete dialog can open on such a screen.
     */
    List<MusicContent> musicList;
    /**
     * Reset on each delete dialog and set true only when the own list's single remaining song is
     * offered for deletion.
     */
    boolean deletingLastSong;
    protected View actionView;
    /**
     * Looked up only when hasLoginHeader is set, so it stays null on other screens.
     */
    protected TextView statusTextView;// 头部显示区域(登陆)
    protected ImageView coverImageView;
    protected DrawableImageHeaderListView listView;
    public MusicListAdapter adapter;
    protected MusicListTitleWidget headerHelper;
    protected boolean hasPlayHeader;
    /**
     * Passed to AppTool.formatCount as the count shown in the status text of an own list.
     */
    protected int titleType;
    public boolean isSelfList;
    public boolean withIndex;
    protected boolean hasLoginHeader;
    /**
     * The four show flags are read once, in initButtons; changing them later has no effect unless
     * the button visibility is also set directly.
     */
    protected boolean showFavoriteButton = true;
    protected boolean showDownloadButton = false;
    protected boolean showOfflineAllButton = true;
    protected boolean showMoreButton = false;
    protected boolean isRefreshing;
    protected boolean isFavoriteList;
    protected String sortKey;
    public DataFetcher<MusicContent> dataFetcher;

    /**
     * The logic services are fetched from LogicCenter when the activity object is constructed,
     * before any lifecycle callback runs.
     */
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);
    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
    ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);
    private SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);
    private MyMusicService myMusicLogic = (MyMusicService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MyMusicLogic);
    private View tipView;
    private TextView tipTextView;
    public String listId;
    public String listTitle;
    private ImageView downloadButton;
    private ImageView moreButton;
    private ImageView favoriteButton;
    private ImageView offlineAllButton;//下载全部为离线
    private View headerView;//顶部背景，播放全部头，收藏、下载头
    private View toolbarView;
    private View altActionView;
    private View loadingView;
    /**
     * Id returned by getTaskCount when the listener is registered, and passed back to
     * setTypeProgress in onDestroy.
     */
    private int downloadTaskId;
    private View batchView;
    /**
     * When true, the next finishRefresh or finishLoadMore only clears the flag and leaves the
     * list's loading state as it is.
     */
    private boolean skipNextRefresh;
    /**
     * Receives the delayed message 10001 that updateDownloadStatus posts after matching tasks to
     * items.
     */
    private Handler refreshHandler = new RefreshHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    @Override
    protected void onResumeData() {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    /**
     * Works only after initViews has run initButtons; before that offlineAllButton is null.
     */
    public void setOfflineAllVisible(boolean visible) {
        offlineAllButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBatchViewVisible(boolean visible) {
        batchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-reads the player's current item, because playback may have changed while the screen was
     * paused; adapter is created in initViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.setPlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from initHeaderView with the play-all view, and only on screens with a play header
     * and no login header.
     */
    protected void onHeaderCreated(View view) {

    }

    protected abstract void setSortKey(String title);

    protected void loadMore() {

    }

    /**
     * onInitViews runs first so that subclasses can set flags such as hasLoginHeader, withIndex
     * and the show flags; initButtons, initHeaderView and the adapter constructor read these flags
     * afterwards.
     */
    @Override
    protected void initViews(View parentView) {
        onInitViews();
        RelativeLayout parent = (RelativeLayout) parentView.findViewById(R.id.layout_content);
        headerView = getLayoutInflater().inflate(R.layout.listitem_list_header, null);
        coverImageView = (ImageView) headerView.findViewById(R.id.imagview_list_cover);
        View contentView = getLayoutInflater().inflate(R.layout.list_album, null);

        listView = (DrawableImageHeaderListView) contentView.findViewById(R.id.list_album);
        // LoadMoreListener is given this activity to drive paging from the list's scroll events.
        listView.setListener(new LoadMoreListener(this));

        headerHelper = new MusicListTitleWidget();
        toolbarView = headerHelper
                .createView(this, new PlayerControlListener(this), EventInfo.create(null, getPageName(), getStatsPageName()));
        // Buttons and the header mode are set up before the header is attached to the list.
        initButtons(headerView);

        // The same header view serves as the zoom head and as the first list header; the toolbar
        // is added after it so that it sits below, the same order exitEditMode restores.
        listView.setHeadView(headerView);
        listView.setZoomImageView(coverImageView);
        listView.addHeaderView(headerView);
        listView.addHeaderView(toolbarView);

        parent.addView(contentView);
        loadingView = parentView.findViewById(R.id.common_progress_bar);
        TextView dismissProgress = (TextView) parentView.findViewById(R.id.common_dismiss_progress);
        dismissProgress.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string
                .common_close_progress), null));
        // With no sort config the adapter is built through the shorter constructor; otherwise the
        // config is passed in.
        if (getSortConfig() == null) {
            adapter = new MusicListAdapter(this, this, this, this, withIndex);
        } else {
            adapter = new MusicListAdapter(this, this, this, this, withIndex, getSortConfig());
        }
        // Gives the adapter the base class handler; handleMessage maps what values 1 and 2 to the
        // select-all checkbox state.
        adapter.setHandler(handler);
        listView.setAdapter(adapter);
        registerDownloadListener();
    }

    /**
     * Selects one of three header modes. With a login header, both views are clickable and
     * updateHeaderState chooses between them. With a play header, only the play-all view shows.
     * With neither, both are hidden. The login header wins when both flags are set.
     */
    protected void initHeaderView(View view) {
        actionView = view.findViewById(R.id.layout_play_all);
        altActionView = view.findViewById(R.id.song_total_stub);
        if (hasLoginHeader) {
            statusTextView = (TextView) view.findViewById(R.id.text_status);
            actionView.setOnClickListener(this);
            altActionView.setOnClickListener(this);
            view.findViewById(R.id.play_all_divider).setVisibility(View.GONE);
            updateHeaderState();
        } else if (hasPlayHeader) {
            actionView.setVisibility(View.VISIBLE);
            altActionView.setVisibility(View.GONE);
            onHeaderCreated(actionView);
        } else {
            actionView.setVisibility(View.GONE);
            altActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs statusTextView when isSelfList is true, so it must only be called on screens with a
     * login header. An own list shows the play-all view with its formatted count; any other list
     * shows the alternate view.
     */
    public void updateHeaderState() {
        if (isSelfList) {
            altActionView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            statusTextView.setText(AppTool.formatCount(titleType));
        } else {
            altActionView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
        }
    }

    /**
     * Null unless overridden; refreshDataList puts it into the EventInfo given to the adapter.
     */
    protected String getCacheKey() {
        return null;
    }

    protected void refreshDataList() {
        // The null check lets this run before initViews has created the adapter.
        if (adapter != null) {
            adapter.setMoreListener(EventInfo.create(null, getPageName(), getCacheKey()));
        }
    }

    protected void onInitViews() {

    }

    /**
     * The button visibilities come from the show flags as they are at this moment. The sort tip
     * starts hidden until setTipText shows it. The header mode is set up last, from the same
     * parent view.
     */
    protected void initButtons(View parent) {
        batchView = parent.findViewById(R.id.batch_view);
        downloadButton = (ImageView) parent.findViewById(R.id.download_all_button);
        downloadButton.setOnClickListener(
                new BaseViewClickListener(this, getResources().getString(R.string.msg_download), getStatsPageName()));
        favoriteButton = (ImageView) parent.findViewById(R.id.favorite_btn);
        favoriteButton.setOnClickListener(
                new BaseViewClickListener(this, "favorite", getStatsPageName()));
        offlineAllButton = (ImageView) parent.findViewById(R.id.offlineall_button);
        offlineAllButton.setOnClickListener(
                new BaseViewClickListener(this, "offlineall", getStatsPageName()));
        moreButton = (ImageView) parent.findViewById(R.id.more_button);
        moreButton.setOnClickListener(
                new BaseViewClickListener(this, getString(R.string.btrack_btn_more), getStatsPageName()));
        offlineAllButton.setVisibility(showOfflineAllButton ? View.VISIBLE : View.GONE);
        favoriteButton.setVisibility(showFavoriteButton ? View.VISIBLE : View.GONE);
        downloadButton.setVisibility(showDownloadButton ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
        tipView = parent.findViewById(R.id.sort_tip_view);
        tipTextView = (TextView) parent.findViewById(R.id.tip_text);
        tipView.setVisibility(View.GONE);
        initHeaderView(parent);
    }

    /**
     * Selection state is the header widget's select-all checkbox, not something the adapter holds.
     */
    public boolean isSelectionMode() {
        return headerHelper.isSelectAllChecked();
    }

    /**
     * The list header's edit menu (PlayerControlListener.onMenuClick). Does nothing here; the
     * screens whose songs can be edited (S's own playlist and favourites) enter edit mode.
     */
    protected void onEditClick() {
    }

    /**
     * Removes the cover header so that only the toolbar, now showing the edit bar, stays above the
     * songs, and switches off the list's custom touch dispatch while editing.
     */
    protected void enterEditMode() {
        listView.setNeedRewriteDispatchTouchEvent(false);
        listView.removeHeaderView(headerView);
        headerHelper.showEditBar();
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        hidePlayerBar();
        showLoading();
    }

    /**
     * The toolbar is removed and both headers are added again because adding only the cover header
     * would put it below the toolbar.
     */
    protected void exitEditMode() {
        listView.setNeedRewriteDispatchTouchEvent(true);
        listView.removeHeaderView(toolbarView);
        listView.addHeaderView(headerView);
        listView.addHeaderView(toolbarView);
        headerHelper.hideEditBar();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        showPlayerBar();
        hideLoading();
    }

    /**
     * Also syncs the list's touch dispatch flag with edit mode on each call. With no adapter it
     * returns false and leaves dispatch enabled.
     */
    public boolean shouldBlockTouch() {
        boolean res = adapter != null && adapter.isEditMode();
        listView.setNeedRewriteDispatchTouchEvent(!res);
        return res;
    }

    /**
     * Offline-all is ignored when the list is empty or the adapter is missing; ids not listed here
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_all_button:
                onDownloadClick();
                break;
            case R.id.favorite_btn:
                onFavoriteClick();
                break;
            case R.id.more_button:
                onMoreClick();
                break;
            case R.id.offlineall_button:
                if (adapter != null && adapter.getCount() > 0) {
                    onOfflineAllClick();
                }
                break;
        }
    }

    protected void onFavoriteClick() {

    }

    protected void onMoreClick() {

    }

    /**
     * Message codes other than 1 and 2 are handled only by the superclass.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// select all off
                headerHelper.setSelectAllChecked(false);
                break;
            case 2:// select all on
                headerHelper.setSelectAllChecked(true);
                break;
        }
    }

    /**
     * Applies the header checkbox state to every item, so toggling the checkbox selects or clears
     * all songs at once.
     */
    protected void refreshSelection() {
        adapter.selectAll(isSelectionMode());
        adapter.notifyDataSetChanged();
    }

    protected void onDownloadClick() {

    }

    /**
     * Checks run in a fixed order: no network shows a dialog offering Wi-Fi settings; otherwise a
     * logged-out user is sent to login; only a logged-in, connected user reaches
     * showOfflineDialog.
     */
    private void onOfflineAllClick() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            String title = getString(R.string.common_offline_all_dialog_title);
            String message = ConfigManager.getInstance().getString("network_not_connection");
            String neutral = getString(R.string.common_offline_all_setting_wifi);
            DialogUtil.showTitledDialog(this, R.string.common_offline_all_dialog_title, message,
                    R.string.common_offline_all_setting_wifi, R.string.common_btn_ok,
                    new WifiSettingsClickListener(this, title, neutral),
                    null, EventInfo.create(getPageName(), null));
        } else if (!accountLogic.isLoggedIn()) {
            LoginStarter.startLoginDefault(this);
        } else {
            showOfflineDialog();
        }
    }

    /**
     * With a valid VIP, the batch proceeds on Wi-Fi, with no mobile link, or when mobile sync is
     * allowed. Otherwise it explains mobile data is not supported, or shows nothing if that text
     * is empty. Without a valid VIP the next branches apply in order: club dialog, grace-period
     * dialog, no-package notice, then the upgrade dialog.
     */
    private void showOfflineDialog() {
        // The boolean returned for the mobile-sync key decides whether a mobile-only connection
        // may run the batch.
        boolean allowedOnMobileNetwork = applicationLogic.saveSetting("key_sync_via_mobile_net", true);

        if (subscriptionLogic.isVipValid()) {
            if (NetworkUtils.isWifiConnected(this) || !NetworkUtils.isMobileConnected(this) || allowedOnMobileNetwork) {
                String title = getString(R.string.tip);
                ConfirmDownloadClickListener listener = new ConfirmDownloadClickListener(this, getPageName(), "ok");
                // Network type 0 picks the 2G wording. The %number% placeholder becomes the
                // adapter count, so a list of 25 songs shows 25.
                String template = NetworkUtils.getNetworkType(this) == 0
                        ? ConfigManager.getInstance().getString("offlinebatchsongstips_2g")
                        : ConfigManager.getInstance().getString("offlinebatchsongstips");
                // A missing config string skips the substitution and is passed to the dialog as
                // null.
                if (template != null) {
                    template = template.replace("%number%", String.valueOf(adapter.getCount()));
                }
                DialogUtil.showHtmlDialog(this, title, template,
                        R.string.offline_all_confirm_ok, listener, EventInfo.create(getPageName(), null));
            } else {
                String message = ConfigManager.getInstance()
                        .getString("msg_offlinestreaming_offlinelist_message_mobile_data_not_support");
                String title = getString(R.string.mobile_data_sync_title);
                String negativeText = getString(R.string.common_offline_all_setting_mobile);
                if (!StringUtils.isEmpty(message)){
                    SyncMobileNetClickListener neutralClickListener = new SyncMobileNetClickListener(this, title, negativeText);
                    DialogUtil.showSequenceDialog(this, title, message, R.string.common_btn_cancel,
                            R.string.common_offline_all_setting_mobile, null, neutralClickListener,
                            EventInfo.create(getPageName(), null));
                }
            }
        } else if (subscriptionLogic.isLiveRadioAllowed()) {
            DialogUtil.showClubDialog(this, EventInfo.create(getPageName(), null));
        } else if (subscriptionLogic.isSyncing()) {
            showGracePeriodDialog(false);
        } else if (subscriptionLogic.isRadioSubscribed()) {
            String message = ConfigManager.getInstance().getString("offline_no_package");
            DialogUtil.showOkDialog(this, message, null, EventInfo.create(getPageName(), null));
        } else {
            String to = ConfigManager.getInstance().getString("subsbeforesynctips");
            if (!StringUtils.isEmpty(to)) {
                DialogUtil.showUpdateToVipDialog(this, to, this, this, false, false, scheduleCallbackQueue, EventInfo.create(getPageName(), null));
                // Marks the screen as in checkout, so onFinish starts the offline-all flow again
                // when the upgrade flow ends.
                setShouldRefreshOnResume(false);
                setInCheckoutFlow(true);
            }
        }
    }

    /**
     * An empty list returns at once, with no tasks and no toast. Songs whose intl-CP flag is "1"
     * are skipped unless the subscription is cancelable. For example, 10 songs with 3 flagged and
     * isCancelable false give 7 full-track tasks at the app's quality setting.
     */
    void resumePendingDownloads() {
        List<MusicContent> titleInfoList = adapter.getMusicContents();
        if (titleInfoList.isEmpty()) {
            return;
        }

        List<DownloadTask> downlaodTaskList = new ArrayList<>();
        DownloadTask.QualityType type = applicationLogic.getQualityType();

        for (MusicContent musicContent : titleInfoList) {
            if ("1".equals(musicContent.getWhetherIntlCPMusic()) && !subscriptionLogic.isCancelable()) {
                continue;
            }
            downlaodTaskList.add(DownloadTask.genOfflineStreamingTask(musicContent, ResourceType.FullTrack, type, DownloadTask.UrlType.full));
        }

        // Marks the offline-stream tip as shown once tasks are queued.
        TipManager.getInstance().setTipShown(TipType.mymusic_offlinestream_tip, null, true);
        DownloadTask[] downloadTasks = downlaodTaskList.toArray(new DownloadTask[downlaodTaskList.size()]);
        downloadLogic.addTasks(null, downloadTasks);
        ToastUtil.showToast(ConfigManager.getInstance().getString("add_offline_music_success"));
    }

    /**
     * Wraps this activity in a DownloadObserver, tagged with the log tag, and keeps the returned
     * id for onDestroy.
     */
    protected void registerDownloadListener() {
        DownloadDispatcher d = new DownloadDispatcher(getLogTag(), null);
        d.setListListener(new DownloadObserver(this));
        downloadTaskId = downloadLogic.getTaskCount(d, DownloadTask.DownloadType.OfflineStreaming);
    }

    @Override
    protected void onDestroy() {
        // The registration id is handed back before super.onDestroy runs.
        downloadLogic.setTypeProgress(downloadTaskId,
                DownloadTask.DownloadType.OfflineStreaming);
        super.onDestroy();
    }

    /**
     * Ignored for a null list or while edit mode blocks touch. Each task is matched by music code
     * against the items from copyItems, so every item with that code gets the task. The list is
     * then redrawn through message 10001 one second later.
     */
    @SuppressWarnings("unused")
    public void updateDownloadStatus(List<DownloadTask> tasks) {
        if (tasks != null && !shouldBlockTouch()) {
            Logger2.debug(getLogTag(), "updateDownloadStatus, size: " + tasks.size());
            List<DetailItemState> couples = new ArrayList<>();
            if (adapter != null) {
                couples.addAll(adapter.copyItems());
            }
            for (DownloadTask task : tasks) {
                for (DetailItemState couple : couples) {
                    if (couple.getContent().getMusicCode().equals(task.getMusic().getMusicCode())) {
                        couple.setDownloadTask(task);
                    }
                }
            }
            refreshHandler.sendEmptyMessageDelayed(10001, 1000);
        }
    }

    /**
     * The text is set even when the tip is hidden, so a later show displays the latest title.
     */
    public void setTipText(boolean showTip, String title) {
        tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
        tipTextView.setText(AppTool.formatCountString(title));
    }

    protected void setFavoriteState(boolean isFavorite) {
        favoriteButton.setImageResource(isFavorite ? R.drawable.icn_detail_favorite_on :
                R.drawable.icn_favorite_off);
        favoriteButton.setSelected(isFavorite);
    }

    /**
     * The result must be a DownloadRequest2. The button changes only on a valid result, but the
     * requested state is returned either way, so callers cannot tell success from the return
     * value.
     */
    protected boolean onFavoriteResult(ScheduleResult result, boolean isFavorite) {
        DownloadRequest2 request = (DownloadRequest2) result;
        ToastUtil.showResultToastShort((DownloadRequest2) result);
        if (request.valid) {
            setFavoriteState(isFavorite);
            TipManager.getInstance().setTipShown(TipType.mymusic_favoritesyslist_tip, null, true);
        } else {
            handleError((DownloadRequest2) result);
        }
        return isFavorite;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Each call starts a new background thread running OfflineCountTask2 with the songs and append
     * flag.
     */
    public void addSongsToList(List<MusicContent> songs, boolean append) {
        OfflineCountTask2 task = new OfflineCountTask2(this, songs, append);
        new Thread(task).start();
    }

    public void finishRefresh() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            listView.loadComplete();
        }
    }

    /**
     * Besides ending the load, marks the list as having no more pages.
     */
    public void finishLoadMore() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            listView.setHasMore(false);
            listView.loadComplete();
        }
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.ic_empty_album;
    }

    /**
     * Called on player changes so that the now-playing marker follows the current item.
     */
    @Override
    protected void onPlayStateChanged() {
        adapter.setPlayInfo(playerLogic.getCurrentInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        showLoading();
        loadDataSource();
    }

    /**
     * A null or empty URL loads the default cover resource directly; otherwise the default serves
     * as the fallback for the remote image.
     */
    protected void loadCoverImage(String imageUrl) {
        if (StringUtils.isEmpty(imageUrl)) {
            ImageLoader.loadResourceImage(this, getDefaultCoverRes(), coverImageView);
        } else {
            ImageLoader.loadImage(this, imageUrl, coverImageView, getDefaultCoverRes());
        }
    }

    protected int getDefaultCoverRes() {
        return R.drawable.img_arab_cover_none;
    }

    protected abstract void initData();

    protected abstract void loadDataSource();

    /**
     * Expects a DetailItemState; any other object fails the cast with ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        MusicContent music = ((DetailItemState) obj).getContent();
        showDeleteConfirmDialog(music);
    }

    protected void showMessage(Activity activity, String feature) {
        LoginStarter.startLoginWithCommand(activity, feature);
    }

    /**
     * The song name is HTML-escaped, quoted and coloured with the gold dialog colour before it
     * replaces %songname%. Favourite lists use their own wording. When an own list with a login
     * header has one song left, the text is replaced by the last-song message and deletingLastSong
     * is set.
     */
    private void showDeleteConfirmDialog(MusicContent music) {
        if (music == null) {
            Logger2.warn("BaseDetailActivity", "showDelConfirmDialog, musicInfo is null.");
            return;
        }
        //处理名字中的特殊字符
        String songTitle =
                "<font color=\"#" + AppTool.intToHexString(getResources().getColor(R.color.common_color_gold_dialog))
                        + "\">" + "\"" + TextUtils.htmlEncode(String.valueOf(music.getMusicName())) + "\"</font>";

        String tip = ConfigManager.getInstance().getString("delete_music_alert_message");
        if (isFavoriteList) {
            tip = ConfigManager.getInstance().getString("delete_favorite_music_alert_message");
        }
        tip = tip.replace("%songname%", songTitle);
        deletingLastSong = false;
        if (hasLoginHeader && isSelfList && musicList.size() == 1) {
            tip = ConfigManager.getInstance().getString("delete_last_musci_alert_message");
            deletingLastSong = true;
        }
        DownloadClickListener listener = new DownloadClickListener(this, music);
        DialogUtil.showMessageDialog(this,
                getString(R.string.common_msg_delete_music), Html.fromHtml(tip), listener,
                EventInfo.create(getPageName(), null));
    }

    /**
     * Favourites go through addSongs with a one-code list on a queue named after productId; own
     * lists go through updateName with the code and listId. On success both reload via
     * loadDataSource; on failure both show a result toast and call handleError.
     */
    void deleteMusic(String musicCode, String productId, MusicContent music) {
        if (isFavoriteList) {
            List<String> songs = new ArrayList<>();
            songs.add(musicCode);
            myMusicLogic.addSongs(new DownloadDispatcher("BaseDetailActivity",
                    new MusicBaseActivity.SimpleHostedLogicCallback(this) {
                        @Override
                        public void onResult(ScheduleResult result, Object... objects) {
                            Logger2.debug("BaseDetailActivity", "deleteFavoriteSong | onResult");
                            if (result.valid) {
                                Logger2.debug("BaseDetailActivity", "deleteFavoriteSong | delete success!");
                                // A missing relation is created so that collected status 0 can be
                                // written, and the updated song is handed to the player so its
                                // copy also shows as not favourited.
                                if (music.getRelation() == null) {
                                    UserContentRelation relation = new UserContentRelation();
                                    music.setRelation(relation);
                                }
                                music.getRelation().setCollectedStatus(0);
                                List<MusicContent> musicList = new ArrayList<>();
                                musicList.add(music);
                                playerLogic.addMusics(musicList);
                                TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, false);
                                loadDataSource();
                            } else {
                                Logger2.debug("BaseDetailActivity", "deleteFavoriteSong | delete failed!");
                                ToastUtil.showResultToastShort((DownloadRequest2) result);
                                handleError((DownloadRequest2) result);
                            }
                        }
                    }).setQueueName(productId), songs);
        } else {
            myMusicLogic.updateName(new DownloadDispatcher("BaseDetailActivity",
                            new MusicBaseActivity.SimpleHostedLogicCallback(this) {
                                @Override
                                public void onResult(ScheduleResult result,
                                                     Object... objects) {
                                    Logger2.debug("BaseDetailActivity", "deleteMusicFromSelfList | onResult");
                                    if (result.valid) {
                                        Logger2.debug("BaseDetailActivity", "deleteMusicFromSelfList | delete success!");
                                        TipManager.getInstance().setTipShown(TipType.mymusic_selflist_tip, null, false);
                                        loadDataSource();
                                    } else {
                                        Logger2.debug("BaseDetailActivity", "deleteMusicFromSelfList | delete failed!");
                                        ToastUtil.showResultToastShort((DownloadRequest2) result);
                                        handleError((DownloadRequest2) result);
                                    }
                                }
                            }),
                    musicCode, listId);
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onListEvent(PendingAction action) {

    }

    /**
     * Each finish starts an OfflineCountTask thread before the activity closes.
     */
    @Override
    public void finish() {
        Thread offlineCountTask = new Thread(new OfflineCountTask(this));
        offlineCountTask.start();
        super.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // True only after the upgrade branch of showOfflineDialog, so returning from checkout
        // retries offline-all.
        if (isInCheckoutFlow()) {
            onOfflineAllClick();
        }
    }

    /**
     * Null by default, which makes initViews use the adapter constructor without a sort config.
     */
    protected PlayListSource getSortConfig() {
        return null;
    }

}
