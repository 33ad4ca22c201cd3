/*
 * Shows the user's favorites in one PageableListView with two tabs chosen by tabIndex: artists (0)
 * and, with UGC support, UGC users (1). tabIndex decides which adapter, which MyMusicService call,
 * which empty-state text and which screen onEmptyAction opens. onResume and onRefresh query the
 * current tab. The result callback stores a DataFetcher and starts a fetch, and onSingersLoaded or
 * onActsLoaded wrap each item in a DetailItemState for the adapter. openSearch toggles an edit
 * mode with a select-all box and a delete button, and a successful delete re-queries the tab and
 * leaves edit mode.
 */
package com.music.base.ui.mymusic.favorite;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.list.SingerListActivity;
import com.music.base.ui.musicshow.UGCHomeActivity;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSingerListActivity extends MusicBaseActivity implements View.OnClickListener {

    private static final String TAG = "FavoriteSingerListActivity";

    protected LinearLayout editLayout;
    protected PageableListView pageableListView;

    protected EmptyStateWidget stateView;
    protected RelativeLayout listContainer;
    protected RelativeLayout emptyLayout;

    private CheckBox selectAllBox;
    private TextView deleteButton;

    /**
     * 添加删除和全选布局
     */
    private RelativeLayout bottomBar;

    /**
     * Taken from LogicCenter once, at construction; every query and delete in this activity goes
     * through this one service instance.
     */
    private MyMusicService myMusicLogic = (MyMusicService) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);
    /**
     * Set by the query callbacks on each valid result, replacing the fetcher from any earlier
     * query of the same tab.
     */
    DataFetcher<UGCUserInfo> actFetcher;
    DataFetcher<ArtistInfo> singerFetcher;

    FavoriteSingerAdapter singerAdapter;
    FavoriteActAdapter actAdapter;

    boolean editMode;
    /**
     * Every tab-dependent method branches on this value. Any value other than 0 or 1 makes those
     * branches do nothing, except the message getters, which fall to the artist text.
     */
    int tabIndex = 0;

    /**
     * Created only when AppTool.isSupportUgc() is true; otherwise it stays null.
     */
    TabListLayout sortView;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_singers;
    }

    @Override
    protected String getTitleText() {
        // Fills the title resource's format argument with 0, and getPageName derives the analytics
        // page name from this same text.
        return String.format(getString(this.getTitleResId()), 0);
    }

    @Override
    protected int getTitleResId() {
        // With UGC support the title covers both artists and acts, matching the second tab that
        // initViews then adds.
        if (AppTool.isSupportUgc()) {
            return R.string.favorite_artists_acts_title;
        } else {
            return R.string.favorite_artists_title;
        }
    }

    @Override
    protected String getPageName() {
        return GaTracker.normalizeEventId(this.getTitleText());
    }

    @Override
    protected int getRightIconResId() {
        // The edit icon appears only when the current tab's adapter exists and holds items. For
        // example, tabIndex 1 with an empty actAdapter returns -1 even if artists are loaded.
        if ((0 == tabIndex && null != singerAdapter && !singerAdapter.isEmpty())
            || (1 == tabIndex && null != actAdapter && !actAdapter.isEmpty())) {
            return R.drawable.title_icon_edit;
        }
        return -1;
    }

    @Override
    protected void initViews(View container) {
        this.editLayout = (LinearLayout) container.findViewById(R.id.edit_layout);
        this.bottomBar = (RelativeLayout) container.findViewById(R.id.bottom_bar);
        // The delete and select-all bar starts hidden; openSearch shows it on entering edit mode.
        this.bottomBar.setVisibility(View.GONE);
        this.selectAllBox = (CheckBox) container.findViewById(R.id.select_all_title);
        // Changes the box's existing layout params in place, so the configured left margin applies
        // without setting new params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.selectAllBox.getLayoutParams();
        params.leftMargin = this.getResources()
                .getDimensionPixelSize(R.dimen.favorite_select_all_margin);
        this.deleteButton = (TextView) container.findViewById(R.id.delete_btn);
        // Both listeners are built around this activity; onClick below dispatches on the
        // select-all and delete view ids.
        this.selectAllBox
                .setOnClickListener(new BaseViewClickListener(this, this.getResources()
                        .getString(R.string.favorite_select_all), null));
        this.deleteButton.setOnClickListener(new BaseViewClickListener(this, "delete",
                null));
        // init list view
        this.pageableListView = (PageableListView) container
                .findViewById(R.id.list_pagable);

        this.pageableListView.setListener(new FavoriteSingerLoadMoreListener(this));

        // Only with UGC support is the two-tab strip built and added to the tab container,
        // starting at the current tabIndex.
        if (AppTool.isSupportUgc()) {
            RelativeLayout tabLayout = (RelativeLayout) container
                    .findViewById(R.id.tab_last_listened_layout);

            // init tabview
            this.sortView = new TabListLayout(this, EventInfo.create(null,
                    this.getPageName(), this.getTitleText()));

            this.sortView.setPosition(tabIndex);

            this.sortView.setData(this.buildSortItems());

            tabLayout.addView(this.sortView);
        }

        this.emptyLayout = (RelativeLayout) container.findViewById(R.id.emptyLayout);
        this.listContainer = (RelativeLayout) container
                .findViewById(R.id.list_container);

        // The state widget is laid over the list inside listContainer at full size and hidden at
        // once; the show and hide methods below switch between it and the list.
        this.stateView = new EmptyStateWidget();

        View stateContent = this.stateView.createView(this,
                new FavoriteSingerTabListener(this),
                EventInfo.create(null, this.getPageName(), this.getTitleText()));

        RelativeLayout.LayoutParams stateParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        this.listContainer.addView(stateContent, stateParams);
        this.stateView.hideAll();

        // Both adapters get this activity's handler, whose messages handleMessage reads; only
        // singerAdapter is attached to the list view here.
        this.singerAdapter = new FavoriteSingerAdapter(this);
        this.singerAdapter.setHandler(this.handler);
        this.pageableListView.setAdapter(this.singerAdapter);

        this.actAdapter = new FavoriteActAdapter(this);
        this.actAdapter.setHandler(this.handler);

        // 给歌手Tip设置状态
        TipManager.getInstance().setTipShown(
                TipType.mymusic_favoriteartist_tip, null, false);
    }

    /**
     * Nothing to load here: onResume queries the current tab.
     */
    @Override
    protected void initData() {
    }

    /**
     * Adds the artist tab before the acts tab, so list positions 0 and 1 match the tabIndex values
     * the rest of the class checks.
     */
    final List<TabItem> buildSortItems() {
        List<TabItem> dataItems = new ArrayList<TabItem>();
        TabItem singerItem = new TabItem();
        singerItem.setLabel(this.getString(R.string.favorite_tab_singers));
        singerItem.setCallback(new FavoriteSingerTabClickAction(this));

        dataItems.add(singerItem);
        TabItem actItem = new TabItem();
        actItem.setLabel(this.getString(R.string.favorite_tab_acts));
        actItem.setCallback(new FavoriteActTabClickAction(this));

        dataItems.add(actItem);

        return dataItems;
    }

    /**
     * Shows the list, recomputes the right icon, then resets any edit state.
     */
    final void refreshState() {
        this.showContent();
        setRightIcon(getRightIconResId());

        // Either adapter being in edit mode hides the shared edit UI, but only the current tab's
        // adapter is reset. For example, tabIndex 0 with actAdapter in edit mode hides the bar and
        // resets singerAdapter, leaving actAdapter's edit flag set.
        if (this.singerAdapter.getEditMode() || this.actAdapter.getEditMode()) {
            this.editLayout.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            this.selectAllBox.setChecked(false);
            showPlayerBar();

            if (0 == tabIndex) {
                this.singerAdapter.setEditMode(false);
                this.singerAdapter.selectAll(false);
                this.singerAdapter.notifyDataSetChanged();
            } else if (1 == tabIndex) {
                this.actAdapter.setEditMode(false);
                this.actAdapter.selectAll(false);
                this.actAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the loading view before querying, and passes autoStart true where onResume passes
     * false.
     */
    protected void onRefresh() {
        this.showLoading();

        if (0 == this.tabIndex) {
            this.queryFavoriteSingers(true);
        } else if (1 == this.tabIndex) {
            this.queryFavoriteActs(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_all_title:
                this.onSelectAllClick();
                break;

            case R.id.delete_btn:
                this.onDeleteClick();
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 1 clears and 2 sets the select-all box, 3 enables and 4 disables the delete button;
        // other codes are left to the superclass call above.
        switch (msg.what) {
            case 1:
                this.selectAllBox.setChecked(false);
                break;

            case 2:
                this.selectAllBox.setChecked(true);
                break;

            case 3:
                this.deleteButton.setEnabled(true);
                break;

            case 4:
                this.deleteButton.setEnabled(false);
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches to the delete for the current tab; for any other tabIndex nothing is deleted.
     */
    private void onDeleteClick() {
        if (0 == this.tabIndex) {
            this.deleteSelectedSingers();
        } else if (1 == this.tabIndex) {
            this.deleteSelectedActs();
        }
    }

    private void onSelectAllClick() {
        // The delete button follows the box: checking it selects every item and enables delete,
        // unchecking it clears the selection and disables delete.
        this.deleteButton.setEnabled(this.selectAllBox.isChecked());

        if (0 == this.tabIndex) {
            this.singerAdapter.selectAll(this.selectAllBox.isChecked());
            this.singerAdapter.notifyDataSetChanged();
        } else if (1 == this.tabIndex) {
            this.actAdapter.selectAll(this.selectAllBox.isChecked());
            this.actAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReload() {
        this.showLoading();
    }

    /**
     * Serves as the edit toggle for the current tab. In edit mode it calls the matching exit
     * method. Otherwise it shows the edit layout and bottom bar, keeps delete disabled until a
     * selection is made, hides the player bar and switches to the done icon.
     */
    @Override
    protected void openSearch() {
        if (0 == this.tabIndex) {
            if (this.singerAdapter.getEditMode()) {
                this.exitSingerEditMode();
            } else {
                this.editLayout.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
                this.deleteButton.setEnabled(false);
                this.singerAdapter.setEditMode(true);
                this.singerAdapter.notifyDataSetChanged();
                hidePlayerBar();
                setRightIcon(R.drawable.title_icon_edit_done);
            }
        } else if (1 == this.tabIndex) {
            if (this.actAdapter.getEditMode()) {
                this.exitActEditMode();
            } else {
                this.editLayout.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
                this.deleteButton.setEnabled(false);
                this.actAdapter.setEditMode(true);
                this.actAdapter.notifyDataSetChanged();
                hidePlayerBar();
                setRightIcon(R.drawable.title_icon_edit_done);
            }
        }
    }

    @Override
    protected void goBack() {

        // Back first leaves edit mode if the current tab's adapter is in it; only a second back
        // reaches super.goBack. For a tabIndex other than 0 or 1 neither branch runs.
        if (0 == this.tabIndex) {
            if (this.singerAdapter.getEditMode()) {
                this.exitSingerEditMode();
            } else {
                super.goBack();
            }
        } else if (1 == this.tabIndex) {
            if (this.actAdapter.getEditMode()) {
                this.exitActEditMode();
            } else {
                super.goBack();
            }
        }
    }

    /**
     * Clears the selection and unchecks the box before the redraw, so the next entry into edit
     * mode starts with nothing selected.
     */
    private void exitSingerEditMode() {
        this.editLayout.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.singerAdapter.setEditMode(false);
        this.singerAdapter.selectAll(false);
        this.selectAllBox.setChecked(false);
        this.singerAdapter.notifyDataSetChanged();
        showPlayerBar();
        setRightIcon(R.drawable.title_icon_edit);
    }

    private void exitActEditMode() {
        this.editLayout.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.actAdapter.setEditMode(false);
        this.actAdapter.selectAll(false);

        this.selectAllBox.setChecked(false);
        this.actAdapter.notifyDataSetChanged();
        showPlayerBar();
        setRightIcon(R.drawable.title_icon_edit);
    }

    /**
     * Collects the selected artists' ids and names and sends them through removeSongs. Nothing is
     * sent when the selection is empty.
     */
    public void deleteSelectedSingers() {
        List<DetailItemState> olds = this.singerAdapter.getSelectedItems();
        if (!olds.isEmpty()) {
            List<String> multiId = new ArrayList<String>();
            StringBuffer multiName = new StringBuffer();

            for (DetailItemState item : olds) {
                // Items without artist info are skipped, so the id list can be shorter than the
                // selection.
                if (item != null && item.getArtistInfo() != null) {
                    multiId.add(item.getArtistInfo().getArtistID());
                    // Each name is prefixed with a comma, for example ",A,B" for names A and B.
                    multiName.append("," + item.getArtistInfo().getArtistName());
                }
            }

            // Drops the leading comma, turning ",A,B" into "A,B"; an empty buffer is left as is.
            if (!StringUtils.isEmpty(multiName.toString())) {
                multiName.replace(0, 1, "");
            }
            // The joined names go in as the dispatcher's queue name, and the ids as the list
            // argument.
            this.myMusicLogic.removeSongs(
                    new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                        @Override
                        public void onResult(ScheduleResult status, Object... obj) {
                            // The loading view is shown and then hidden again in both branches
                            // below.
                            FavoriteSingerListActivity.this.showLoading();

                            // 对结果进行反馈
                            ToastUtil.showResultToastShort(((DownloadRequest2) status));

                            // Setting edit mode to true just before openSearch makes openSearch
                            // take its exit branch on tab 0. A successful delete therefore
                            // re-queries and ends with edit mode left.
                            if (status.valid) {
                                FavoriteSingerListActivity.this.hideLoading();

                                FavoriteSingerListActivity.this.singerAdapter.setEditMode(true);
                                FavoriteSingerListActivity.this.queryFavoriteSingers(false);

                                FavoriteSingerListActivity.this.openSearch();
                            } else {
                                // On failure the list stays hidden behind the error view, and the
                                // request is passed to handleError.
                                FavoriteSingerListActivity.this.hideLoading();
                                FavoriteSingerListActivity.this.showErrorView();
                                FavoriteSingerListActivity.this.handleError((DownloadRequest2) status);
                            }
                        }
                    }).setQueueName(multiName.toString()), multiId);
        }
    }

    /**
     * Same flow as deleteSelectedSingers, but it uses each selected user's internal id and
     * nickname and sends them through moveSongs.
     */
    public void deleteSelectedActs() {
        List<DetailItemState> olds = this.actAdapter.getSelectedItems();

        if (!olds.isEmpty()) {
            List<String> multiId = new ArrayList<String>();
            StringBuffer multiName = new StringBuffer();

            for (DetailItemState item : olds) {
                if (item != null && item.getUserInfo() != null) {
                    multiId.add(item.getUserInfo().getInternalUserID());
                    multiName.append("," + item.getUserInfo().getNickName());
                }
            }

            // Same leading-comma trim as for artists: ",X,Y" becomes "X,Y".
            if (!StringUtils.isEmpty(multiName.toString())) {
                multiName.replace(0, 1, "");
            }

            this.myMusicLogic.moveSongs(
                    new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                        @Override
                        public void onResult(ScheduleResult status, Object... obj) {
                            FavoriteSingerListActivity.this.showLoading();

                            // 对结果进行反馈
                            ToastUtil.showResultToastShort(((DownloadRequest2) status));

                            if (status.valid) {
                                FavoriteSingerListActivity.this.hideLoading();

                                // As for artists, forcing edit mode on makes the following
                                // openSearch leave edit mode on tab 1.
                                FavoriteSingerListActivity.this.actAdapter.setEditMode(true);
                                FavoriteSingerListActivity.this.queryFavoriteActs(false);

                                FavoriteSingerListActivity.this.openSearch();
                            } else {
                                FavoriteSingerListActivity.this.hideLoading();
                                FavoriteSingerListActivity.this.showErrorView();
                                FavoriteSingerListActivity.this.handleError((DownloadRequest2) status);
                            }
                        }
                    }).setQueueName(multiName.toString()), multiId);
        }
    }

    /**
     * Requests the artist data through sync, passing autoStart to the dispatcher. A valid result
     * stores its fetcher in singerFetcher and starts a fetch with a callback built on this
     * activity.
     */
    final void queryFavoriteSingers(boolean autoStart) {
        this.myMusicLogic.sync(new DownloadDispatcher(TAG,
                new SimpleHostedLogicCallback(this) {

                    @Override
                    public void onResult(ScheduleResult status, Object... userObj) {
                        // showContent runs for valid and invalid results alike. After an invalid
                        // one the list is shown with whatever the adapter already held.
                        FavoriteSingerListActivity.this.showContent();
                        DownloadRequest2 request = ((DownloadRequest2) status);

                        if (request.valid) {
                            Logger2.debug(TAG, "sendQueryFavoriteSingers | success!");
                            FavoriteSingerListActivity.this.singerFetcher = (DataFetcher) request.fetcher;
                            FavoriteSingerListActivity.this.singerFetcher
                                    .fetch(new FavoriteActFetcher(
                                            FavoriteSingerListActivity.this));
                        }
                    }
                }).setAutoStart(autoStart));
    }

    /**
     * Same shape as queryFavoriteSingers, but it goes through exportAll and stores the result's
     * fetcher in actFetcher.
     */
    final void queryFavoriteActs(boolean autoStart) {
        this.myMusicLogic.exportAll(new DownloadDispatcher(TAG,
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult status, Object... userObj) {
                        FavoriteSingerListActivity.this.showContent();
                        DownloadRequest2 request = ((DownloadRequest2) status);

                        if (request.valid) {
                            Logger2.debug(TAG, "queryFavoriteActs | success!");
                            FavoriteSingerListActivity.this.actFetcher = (DataFetcher) request.fetcher;
                            FavoriteSingerListActivity.this.actFetcher
                                    .fetch(new FavoriteSingerFetcher(
                                            FavoriteSingerListActivity.this));
                        }
                    }
                }).setAutoStart(autoStart));
    }

    /**
     * A null or empty list still reaches setData as an empty list. The right icon is recomputed
     * after the data is set, so it reflects the new item count.
     */
    protected void onSingersLoaded(List<ArtistInfo> artistInfos,
            boolean hasMore) {
        List<DetailItemState> list = new ArrayList<DetailItemState>();
        if (null != artistInfos && !artistInfos.isEmpty()) {
            for (ArtistInfo item : artistInfos) {
                DetailItemState temp = new DetailItemState();
                temp.setArtistInfo(item);
                list.add(temp);
            }
        }

        this.singerAdapter.setData(list);
        this.singerAdapter.notifyDataSetChanged();

        setRightIcon(this.getRightIconResId());
        // The paging flag is set on the one shared list view, whichever tab loaded.
        this.pageableListView.setHasMore(hasMore);
    }

    /**
     * Mirrors onSingersLoaded for UGC users, wrapping each one through setUserInfo.
     */
    protected void onActsLoaded(List<UGCUserInfo> contents,
            boolean hasMore) {
        List<DetailItemState> list = new ArrayList<DetailItemState>();
        if (null != contents && !contents.isEmpty()) {
            for (UGCUserInfo item : contents) {
                DetailItemState temp = new DetailItemState();
                temp.setUserInfo(item);
                list.add(temp);
            }
        }

        this.actAdapter.setData(list);
        this.actAdapter.notifyDataSetChanged();

        setRightIcon(this.getRightIconResId());
        this.pageableListView.setHasMore(hasMore);
    }

    @Override
    protected int getMessageIconResId() {
        return R.drawable.favorite_artists_empty_icon;
    }

    /**
     * Title and subtitle come from ConfigManager keys. Tab 1 uses the acts keys and every other
     * index uses the artist keys.
     */
    @Override
    protected String getMessageTitle() {
        return 1 == this.tabIndex ? ConfigManager.getInstance()
                .getString("favorite_acts_empty_maintitle")
                : ConfigManager.getInstance().getString(
                        "favourite_artists_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return 1 == this.tabIndex ? ConfigManager.getInstance().getString(
                "favorite_acts_empty_subtitle") : ConfigManager
                .getInstance().getString("favourite_artists_subtitle");
    }

    @Override
    protected int getRetryTextResId() {
        // Any index other than 1 gets the artist retry text.
        return 1 == this.tabIndex ? R.string.favorite_acts_empty_action
                : R.string.favorite_artists_empty_action;
    }

    @Override
    protected boolean isRetryVisible() {
        return true;
    }

    /**
     * Opens the artist list from tab 0 and the UGC home from tab 1; other indexes do nothing.
     */
    protected void onEmptyAction() {
        if (0 == this.tabIndex) {
            this.startActivity(new Intent(this, SingerListActivity.class));
        } else if (1 == this.tabIndex) {
            this.startActivity(new Intent(this, UGCHomeActivity.class));
        }
    }

    /**
     * Re-queries the current tab on every resume, so the list reflects changes made on other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (0 == this.tabIndex) {
            this.queryFavoriteSingers(false);
        } else if (1 == this.tabIndex) {
            this.queryFavoriteActs(false);
        }
    }

    @Override
    public void showContent() {
        // The only method here that makes the list visible again; every other show or hide method
        // leaves it GONE.
        this.pageableListView.setVisibility(View.VISIBLE);
        if (null != this.stateView) {
            this.stateView.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        this.pageableListView.setVisibility(View.GONE);
        // The state widget can be null only before initViews creates it, which is why each state
        // method checks it.
        if (null != this.stateView) {
            this.stateView.showMessageWithIcon(this.getMessageIconResId(),
                    this.getMessageTitle(),
                    this.getMessageSubtitle(),
                    this.getRetryTextResId(), this.isRetryVisible());
        }
    }

    /**
     * Hides the list and only the message part of the state widget.
     */
    @Override
    protected void restoreContent() {
        this.pageableListView.setVisibility(View.GONE);
        if (null != this.stateView) {
            this.stateView.hideMessageView();
        }
    }

    @Override
    public void showErrorView() {
        this.pageableListView.setVisibility(View.GONE);
        if (null != this.stateView) {
            this.stateView.showErrorView();
        }
    }

    @Override
    public void showLoading() {
        this.pageableListView.setVisibility(View.GONE);
        if (null != this.stateView) {
            this.stateView.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        // Leaves the list hidden; callers must call showContent to bring it back.
        this.pageableListView.setVisibility(View.GONE);
        if (null != this.stateView) {
            this.stateView.hideLoadingView();
        }
    }
}
