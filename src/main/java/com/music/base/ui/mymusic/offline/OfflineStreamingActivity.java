/*
 * Shows offline-streaming music in two tabs: songs from the download manager's getPendingTasks and
 * in-progress tasks from getRunningTasks, each tab labelled with its item count. initData builds
 * both adapters, loads both lists and registers a task-list listener. The id from that
 * registration is handed back to the download manager in onDestroy. Edit mode is entered from the
 * edit button and left by the title action or back. It turns the songs adapter into a check list
 * with select-all and delete. Player info is pushed into the songs adapter on resume, on play-info
 * changes and after a playlist starts.
 */
package com.music.base.ui.mymusic.offline;

import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.mymusic.offline.adapter.OfflinedMusicAdapter;
import com.music.base.ui.mymusic.offline.adapter.OffliningTaskAdapter;
import com.music.base.util.DialogUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineStreamingActivity extends MusicBaseActivity implements ResultCallback {
    TabListLayout tabBar;
    DownloadTaskManager downloadService = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    private PlayerControl playerService = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
    private ImageView doneButton;
    private ImageView editButton;
    private boolean allSelected;
    private CheckBox selectAllBox;
    private TextView selectText;
    RelativeLayout headerLayout;
    protected RelativeLayout emptyContainer;
    protected EmptyStateWidget emptyView;
    PageableListView listView;
    OfflinedMusicAdapter songsAdapter;
    OffliningTaskAdapter streamingAdapter;
    private TabItem songsItem;
    private TabItem streamingItem;
    /**
     * Compared with the index given to showEmptyView: 0 for the songs list and 1 for running
     * tasks. An empty-view request for the other tab changes nothing on screen.
     */
    int currentTab;
    /**
     * Tab label counts are taken from each adapter after its data is set and reread whenever
     * refreshTabs rebuilds the tabs.
     */
    int streamingCount;
    private int songCount;
    boolean editing;
    View bottomBar;
    /**
     * Returned by getTaskCount when the dispatcher is registered, and passed back to
     * setTypeProgress in onDestroy.
     */
    private int downloadCallbackId;
    private String playlistId;

    protected String getLogTag() {
        return "OfflineStreamingActivity";
    }

    protected int getLayoutId() {
        return R.layout.offline_list;
    }

    protected void initViews(View root) {
        HorizontalScrollView tabContainer = (HorizontalScrollView) root.findViewById(R.id.tab_container);
        this.tabBar = new TabListLayout(this, EventInfo.create(null, getPageName(), null));
        // The tabs are filled before they are attached, using the counts as they stand, which are
        // zero before any load.
        this.refreshTabs();
        tabContainer.addView(this.tabBar);
        this.emptyContainer = (RelativeLayout) root.findViewById(R.id.offlined_songs_emptyview_container);
        OfflineActivityCallback emptyCallback = new OfflineActivityCallback(this);
        this.emptyView = new EmptyStateWidget();
        View emptyContent = this.emptyView.createView(this, emptyCallback, EventInfo.create(null, getPageName(), this.getTitleText()));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.emptyContainer.addView(emptyContent, lp);
        this.headerLayout = (RelativeLayout) root.findViewById(R.id.offlined_songs_edit_title_layout);
        this.headerLayout.setVisibility(View.VISIBLE);
        this.selectAllBox = (CheckBox) root.findViewById(R.id.select_all_cb);
        this.selectText = (TextView) root.findViewById(R.id.select_text_button);
        this.editButton = (ImageView) root.findViewById(R.id.edit_button);
        this.doneButton = (ImageView) root.findViewById(R.id.done_button);
        this.selectAllBox.setOnClickListener(new BaseViewClickListener(this, this.getResources().getString(R.string.edit), null));
        this.doneButton.setOnClickListener(new BaseViewClickListener(this, this.getResources().getString(R.string.done), null));
        // The label chosen here depends on editing at view-build time and is not re-bound when
        // edit mode later toggles.
        if (this.editing) {
            this.selectText.setOnClickListener(new BaseViewClickListener(this, this.getResources().getString(R.string.edit), null));
        } else {
            this.selectText.setOnClickListener(new BaseViewClickListener(this, this.getResources().getString(R.string.done), null));
        }

        // The edit button goes straight to onClick, while the other controls are wrapped in
        // BaseViewClickListener with a label.
        this.editButton.setOnClickListener(this);
        this.bottomBar = root.findViewById(R.id.mymusic_bottombar_linelayout);
        TextView deleteButton = (TextView) root.findViewById(R.id.mymusic_songs_menu_delete);
        deleteButton.setOnClickListener(new BaseViewClickListener(this, "delete", null));
        this.listView = (PageableListView) root.findViewById(R.id.offlined_music_list);
    }

    final void refreshTabs() {
        this.tabBar.setData(this.buildTabItems());
    }

    protected void initData() {
        TipManager.getInstance().setTipShown(TipType.mymusic_offlinestream_tip, null, false);
        // Both adapters must exist before the loads below, which write into them and read their
        // counts.
        this.songsAdapter = new OfflinedMusicAdapter(this, this);
        this.songsAdapter.setHandler(this.handler);
        this.songsAdapter.setListener(EventInfo.create(null, getPageName(), null));
        this.streamingAdapter = new OffliningTaskAdapter(this);
        this.listView.setAdapter(this.songsAdapter);
        // Everything is loaded at once from the download manager, so the list never pages.
        this.listView.setHasMore(false);
        this.loadDownloadedSongs();
        this.loadStreamingSongs();
        // Registration comes after both loads. Its id must be set before onDestroy hands it back.
        this.registerDownloadListener();
    }

    protected int getTitleResId() {
        return R.string.offlined_songs_maintitle;
    }

    protected String getPageName() {
        return this.getTitleText();
    }

    protected int getRightIconResId() {
        return -1;
    }

    /**
     * what 1 clears the select-all flag and 2 sets it. Any other value leaves the flag unchanged,
     * but the checkbox is still synced to it.
     */
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Logger2.debug("OfflineStreamingActivity", "handleSelfMessage , SELECT_ALL_NOCHECKED");
                this.allSelected = false;
                break;
            case 2:
                Logger2.debug("OfflineStreamingActivity", "handleSelfMessage , SELECT_ALL_CHECKED");
                this.allSelected = true;
        }

        Logger2.debug("OfflineStreamingActivity", "handleSelfMessage , isSelectedAll = " + this.allSelected);
        this.selectAllBox.setChecked(this.allSelected);
    }

    protected void onResume() {
        super.onResume();
        // Play info is refreshed only when there are rows to redraw.
        if (!this.songsAdapter.isEmpty()) {
            this.songsAdapter.setPlayInfo(this.playerService.getCurrentInfo());
            this.songsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-empty task list shows the list and header and hides the empty message. An empty or
     * null list asks for the tab 0 empty view and clears the adapter. Both paths recount and
     * rebuild the tabs.
     */
    final void loadDownloadedSongs() {
        List<DownloadTask> tasks = this.downloadService.getPendingTasks();
        if (null != tasks && !tasks.isEmpty()) {
            this.showContent();
            this.showLoading();
            this.songsAdapter.setItems(this.toSongItems(tasks));
            this.songsAdapter.notifyDataSetChanged();
            this.songCount = this.songsAdapter.getCount();
            this.refreshTabs();
        } else {
            this.showEmptyView(0);
            this.songsAdapter.setItems((List) null);
            this.songsAdapter.notifyDataSetChanged();
            this.songCount = this.songsAdapter.getCount();
            this.refreshTabs();
        }
    }

    /**
     * Same as loadDownloadedSongs but for running tasks and the streaming adapter. Its empty view
     * only appears while currentTab is 1.
     */
    private void loadStreamingSongs() {
        List<DownloadTask> tasks = this.downloadService.getRunningTasks();
        if (tasks != null && !tasks.isEmpty()) {
            this.streamingAdapter.setTasks(tasks);
            this.streamingAdapter.notifyDataSetChanged();
            this.streamingCount = this.streamingAdapter.getCount();
            this.refreshTabs();
        } else {
            this.showEmptyView(1);
            this.streamingAdapter.setTasks(null);
            this.streamingAdapter.notifyDataSetChanged();
            this.streamingCount = this.streamingAdapter.getCount();
            this.refreshTabs();
        }
    }

    /**
     * Each task becomes one item that carries both the task and its music content. A null or empty
     * input gives an empty list, never null.
     */
    private List<DetailItemState> toSongItems(List<DownloadTask> tasks) {
        ArrayList items = new ArrayList();
        if (null != tasks && !tasks.isEmpty()) {
            Iterator iterator = tasks.iterator();

            while (iterator.hasNext()) {
                DownloadTask task = (DownloadTask) iterator.next();
                DetailItemState item = new DetailItemState();
                item.setDownloadTask(task);
                item.setContent(task.getMusic());
                items.add(item);
            }
        }

        return items;
    }

    /**
     * New TabItems are created on every call, so songsItem and streamingItem always point to the
     * latest pair. With songCount 3, the songs label is its format string filled with 3.
     */
    private List<TabItem> buildTabItems() {
        ArrayList items = new ArrayList();
        this.songsItem = new TabItem();
        this.songsItem.setCallback(new OfflinedTabListener(this));
        this.songsItem.setLabel(String.format(this.getString(R.string.offlined_songs_tab_name), new Object[]{Integer.valueOf(this.songCount)}));
        items.add(this.songsItem);
        this.streamingItem = new TabItem();
        this.streamingItem.setCallback(new OffliningTabListener(this));
        this.streamingItem.setLabel(String.format(this.getString(R.string.offlining_songs_tab_name), new Object[]{Integer.valueOf(this.streamingCount)}));
        items.add(this.streamingItem);
        return items;
    }

    /**
     * Outside edit mode, the select-all checkbox, select text and done button all start playback,
     * and inside it they toggle select-all instead. Delete does nothing unless the adapter reports
     * a selection.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_button:
                this.enterEditMode();
                break;
            case R.id.select_all_cb:
            case R.id.select_text_button:
            case R.id.done_button:
                if (this.editing) {
                    this.toggleSelectAll();
                } else {
                    this.playSelected();
                }
                break;
            case R.id.mymusic_songs_menu_delete:
                if (this.songsAdapter.hasSelection()) {
                    this.confirmDelete();
                }
        }

    }

    protected void onTitleAction() {
        if (this.editing) {
            this.exitEditMode();
        }

    }

    /**
     * Back leaves edit mode first, and only a back press outside edit mode closes the screen.
     */
    protected void goBack() {
        if (this.editing) {
            this.exitEditMode();
        } else {
            super.goBack();
        }

    }

    /**
     * Flips the flag, then pushes the same value to the checkbox and to every adapter row so all
     * three agree.
     */
    private void toggleSelectAll() {
        this.allSelected = !this.allSelected;
        this.selectAllBox.setChecked(this.allSelected);
        this.songsAdapter.setAllChecked(this.allSelected);
        this.songsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a playlist from the adapter's getMusicContents starting at index 0. An empty result
     * leaves the player untouched.
     */
    private void playSelected() {
        if (this.songsAdapter != null) {
            List<MusicContent> musicPlayList = this.songsAdapter.getMusicContents();
            if (!musicPlayList.isEmpty()) {
                MusicPlayList playList = MusicPlayList.createPlayList(this.playlistId, musicPlayList, 0);
                this.playerService.setPlayList(playList);
                this.songsAdapter.setPlayInfo(this.playerService.getCurrentInfo());
                this.songsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Hides the tabs, edit and done buttons, shows an unchecked select-all box, clears all row
     * checks, and swaps the player bar for the delete bar.
     */
    private void enterEditMode() {
        this.tabBar.setVisibility(View.GONE);
        this.editButton.setVisibility(View.GONE);
        this.doneButton.setVisibility(View.GONE);
        this.selectAllBox.setVisibility(View.VISIBLE);
        this.selectText.setText(R.string.edit);
        this.selectAllBox.setChecked(false);
        this.songsAdapter.setCheckMode(true);
        this.songsAdapter.setAllChecked(false);
        this.songsAdapter.notifyDataSetChanged();
        this.editing = true;
        this.hidePlayerBar();
        this.bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses enterEditMode and resets the right icon to getRightIconResId, which returns -1.
     */
    final void exitEditMode() {
        this.tabBar.setVisibility(View.VISIBLE);
        this.editButton.setVisibility(View.VISIBLE);
        this.selectAllBox.setVisibility(View.GONE);
        this.doneButton.setVisibility(View.VISIBLE);
        this.selectText.setText(R.string.done);
        this.songsAdapter.setCheckMode(false);
        this.songsAdapter.setAllChecked(false);
        this.songsAdapter.notifyDataSetChanged();
        this.editing = false;
        this.showPlayerBar();
        this.bottomBar.setVisibility(View.GONE);
        this.setRightIcon(this.getRightIconResId());
    }

    private void confirmDelete() {
        DialogUtil.showMessageDialog(this, null, ConfigManager.getInstance().getString("delete_offline_musics"), new OfflineDeleteDialogListener(this, this.getPageName(), "ok"), EventInfo.create(this.getPageName(), null));
    }

    /**
     * The selection is copied before iterating, and each selected task id is passed to
     * setMaxTasksForType for the OfflineStreaming type. The list is reloaded once after the loop.
     * An empty selection skips both steps.
     */
    final void deleteSelected() {
        ArrayList selectedTask = new ArrayList();
        selectedTask.addAll(this.songsAdapter.getSelectedTasks());
        if (!selectedTask.isEmpty()) {
            Iterator iterator = selectedTask.iterator();

            while (iterator.hasNext()) {
                DownloadTask task = (DownloadTask) iterator.next();
                Logger2.debug("OfflineStreamingActivity", "doDelectedOfflined | downloadTaskID : " + task.getTaskId());
                this.downloadService.setMaxTasksForType(DownloadTask.DownloadType.OfflineStreaming, task.getTaskId());
            }

            this.loadDownloadedSongs();
        }

    }

    protected void onPlayInfoChanged() {
        this.songsAdapter.setPlayInfo(this.playerService.getCurrentInfo());
        this.songsAdapter.notifyDataSetChanged();
    }

    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    private void registerDownloadListener() {
        DownloadDispatcher dispatch = new DownloadDispatcher(getLogTag(), null);
        dispatch.setListListener(new OfflineTaskListListener(this));
        this.downloadCallbackId = this.downloadService.getTaskCount(dispatch, DownloadTask.DownloadType.OfflineStreaming);
    }

    protected int getEmptyIconRes() {
        return R.drawable.logo_nodown;
    }

    protected String getEmptyTitle() {
        return ConfigManager.getInstance().getString("offlined_songs_maintitle");
    }

    protected String getEmptySubtitle() {
        return ConfigManager.getInstance().getString("offlined_songs_subtitle");
    }

    protected boolean isEmptyIconShown() {
        return true;
    }

    protected void onDestroy() {
        // Hands back the id saved when the listener was registered. This runs before
        // super.onDestroy.
        this.downloadService.setTypeProgress(this.downloadCallbackId, DownloadTask.DownloadType.OfflineStreaming);
        super.onDestroy();
    }

    /**
     * Rows pass their DetailItemState here, and any other type throws ClassCastException.
     */
    public void accept(Object obj) {
        DetailItemState item = (DetailItemState) obj;
        this.showDeleteDialog(item);
    }

    /**
     * Wraps the song name in quotes and a font tag coloured with title_content_color, substitutes
     * it for %songname% in the configured message, and renders it as HTML. An item without a
     * download task only logs a warning.
     */
    private void showDeleteDialog(DetailItemState item) {
        if (item != null && item.getDownloadTask() != null) {
            DownloadTask task = item.getDownloadTask();
            String songNameStr = task.getMusic().getMusicName();
            String color = "#" + AppTool.intToHexString(this.getResources().getColor(R.color.title_content_color));
            String songName = "<font color=\"" + color + "\">" + "\"" + songNameStr + "\"" + "</font>";
            String hintText = ConfigManager.getInstance().getString("delete_offline_music_alert_message");
            if (hintText != null) {
                hintText = hintText.replace("%songname%", songName);
            }

            OfflineRedownloadDialogListener listener = new OfflineRedownloadDialogListener(this, this.getPageName(), "ok", task);
            DialogUtil.showMessageDialog(this, (String) null, Html.fromHtml(hintText), listener, EventInfo.create(this.getPageName(), null));
        } else {
            Logger2.warn("OfflineStreamingActivity", "showDelConfirmDialog, downloadTask is null.");
        }

    }

    /**
     * Only acts when tabIdx is the visible tab. The list is hidden, the edit header is hidden only
     * on tab 0, and the configured empty icon, titles and retry text are shown.
     */
    protected void showEmptyView(int tabIdx) {
        Logger2.debug("OfflineStreamingActivity", "showEmptyView: " + tabIdx + ", currentTab:" + this.currentTab);
        if (tabIdx == this.currentTab) {
            this.listView.setVisibility(View.GONE);
            if (this.currentTab == 0) {
                this.headerLayout.setVisibility(View.GONE);
            }

            if (this.emptyView != null) {
                this.emptyView.showMessageWithIcon(this.getEmptyIconRes(), this.getEmptyTitle(), this.getEmptySubtitle(), this.getRetryTextResId(), this.isEmptyIconShown());
            }
        }

    }

    /**
     * Shows the list and hides the empty message. The header reappears only on tab 0.
     */
    public void showLoading() {
        this.listView.setVisibility(View.VISIBLE);
        if (this.currentTab == 0) {
            this.headerLayout.setVisibility(View.VISIBLE);
        }

        if (this.emptyView != null) {
            this.emptyView.hideMessageView();
        }

    }

    public void showContent() {
        this.listView.setVisibility(View.VISIBLE);
        if (this.emptyView != null) {
            this.emptyView.hideAll();
        }

    }

    /**
     * The list is hidden for this state and for the two below. Each then puts a different state on
     * the empty widget when one exists.
     */
    protected void showError() {
        this.listView.setVisibility(View.GONE);
        if (this.emptyView != null) {
            this.emptyView.showErrorView();
        }

    }

    protected void showFailure() {
        this.listView.setVisibility(View.GONE);
        if (this.emptyView != null) {
            this.emptyView.showLoadingView();
        }

    }

    protected void showNoNetwork() {
        this.listView.setVisibility(View.GONE);
        if (this.emptyView != null) {
            this.emptyView.hideLoadingView();
        }

    }
}
