/*
 * Shows the favorite songs through the BaseDetailActivity list. onOfflineAllClick asks
 * MyMusicService.refreshAll for a DataFetcher, stores it in dataFetcher and fetches with a
 * FavoriteSongFetcher; loadMore later reuses that stored fetcher. onEditClick enters edit mode,
 * and openSearch or back leaves it. With a non-empty selection, the delete button opens a
 * confirmation dialog. downloadAllOffline sends the selected song codes through addSongs. On
 * success it clears their collected status, reloads the list, leaves edit mode and passes the
 * songs to the player logic.
 */
package com.music.base.ui.mymusic.favorite;

import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.DetailDataFetcher;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSongListActivity extends BaseDetailActivity {
    private static final String TAG = "FavoriteSongListActivity";

    private MyMusicService myMusicLogic = (MyMusicService) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    List<MusicContent> songList ;
    /**
     * Sets the inherited display flags in the constructor, so they already hold when the base
     * class's lifecycle callbacks run.
     */
    public FavoriteSongListActivity() {
        super();
        isFavoriteList = true;
        withIndex = true;
        showFavoriteButton = false;
        showDownloadButton = false;
    }

    @Override
    protected void loadMore() {

        // Reuses the dataFetcher stored by onOfflineAllClick's callback, so paging continues the
        // same query.
        dataFetcher.fetch(new DetailDataFetcher(
                FavoriteSongListActivity.this, scheduleCallbackQueue));
    }

    @Override
    protected void initViews(View container) {
        super.initViews(container);
        TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, listId, false);
        headerHelper.setMenuVisible(true);
    }

    @Override
    protected void loadDataSource() {
        // Triggers the same reload that initData starts.
        this.onOfflineAllClick();
    }

    /**
     * Stores the value as the sort key; the visible title changes only through setTitle.
     */
    @Override
    protected void setSortKey(String title) {
        sortKey = title;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void initData() {
        // Initial sequence: store the sort key, hide the loading view, start the refresh, set
        // listTitle, then refresh the data list.
        setSortKey("fav_playlist_type");

        hideLoading();
        this.onOfflineAllClick();

        listTitle = "key_favourite_songs_list_id";
        refreshDataList();
    }

    @Override
    protected String getTitleText() {
        return String.format(this.getString(this.getTitleResId()), 0);
    }

    @Override
    protected int getTitleResId() {
        return R.string.favorite_songs_title;
    }

    @Override
    protected String getPageName() {

        // Unlike the singer list, the page name is the raw title text and is not normalized.
        return this.getTitleText();
    }

    @Override
    protected int getDefaultCoverRes() {
        return R.drawable.favorite_songs_cover;
    }

    /**
     * Replaces the 0 used by getTitleText with the real count, for example 12 for twelve songs.
     */
    void setTitleCount(int count) {
        this.setTitle(String.format(this.getString(this.getTitleResId()), count));
    }

    /**
     * The callback casts the result and stores its fetcher without checking request.valid, then
     * starts a fetch that reports through scheduleCallbackQueue.
     */
    final void onOfflineAllClick() {
        this.myMusicLogic.refreshAll(new DownloadDispatcher(FavoriteSongListActivity.TAG,
                new SimpleHostedLogicCallback(FavoriteSongListActivity.this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... obj) {

                        DownloadRequest2 request = ((DownloadRequest2) result);

                        FavoriteSongListActivity.this.dataFetcher = (DataFetcher) request.fetcher;

                        FavoriteSongListActivity.this.dataFetcher
                                .fetch(new FavoriteSongFetcher(
                                        FavoriteSongListActivity.this,
                                        FavoriteSongListActivity.this.scheduleCallbackQueue));
                    }
                }));
    }

    @Override
    protected int getRightIconResId() {
        // No right icon on this screen; exitEditMode restores this value after leaving edit mode.
        return -1;
    }

    /**
     * A null item does nothing. Without a web icon URL, the default cover is loaded into
     * coverImageView.
     */
    public void showDeleteConfirmDialog(MusicContent item) {

        if (item != null) {

            String path = AppTool.getContentWebIconUrl(item);
            if (StringUtils.isEmpty(path)) {
                ImageLoader.loadResourceImage(this, this.getDefaultCoverRes(), this.coverImageView);
            } else {
                ImageLoader.loadImage(this, path, this.coverImageView, this.getDefaultCoverRes());
            }
        }
    }

    /**
     * The title bar's right icon: here this only ever leaves edit mode; onEditClick enters it.
     */
    @Override
    protected void openSearch() {

        this.exitEditMode();
    }

    @Override
    protected void goBack() {

        // While shouldBlockTouch is true, back leaves edit mode instead of closing the screen.
        if (this.shouldBlockTouch()) {
            this.exitEditMode();
        } else {
            super.goBack();
        }
    }

    @Override
    protected void onEditClick() {

        this.enterEditMode();
    }

    @Override
    protected void exitEditMode() {

        // Lets the base class leave edit mode first, then resets the right icon to this class's
        // value.
        super.exitEditMode();
        setRightIcon(this.getRightIconResId());
    }

    @Override
    public void onClick(View v) {

        // The base class handles the click first; delete_btn then also opens the confirmation
        // dialog.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.delete_btn:
                this.showOfflineDialog();
                break;

            default:
                break;
        }
    }

    private void showOfflineDialog() {
        // The dialog appears only when something is selected; its OK listener and cancel event are
        // both tagged with this page name.
        if (this.adapter.getSelectedItems() != null && !this.adapter.getSelectedItems().isEmpty()) {

            FavoriteSongDialogClickListener listener = new FavoriteSongDialogClickListener(
                    this, EventInfo.create(this.getPageName(),
                            "ok"));
            DialogUtil.showMessageDialog(this, this.getString(R.string.mymusic_delete_title),
                    ConfigManager.getInstance().getString("delete_musics_alert_message"),
                    listener, EventInfo.create(this.getPageName(), this.getString(R.string.mymusic_dialog_cancel)));
        }
    }

    /**
     * Replaces songList with a new list on every call, even when the selection is empty.
     * removedSongs keeps this call's list for the callback's loop.
     */
    final void downloadAllOffline() {
        List<DetailItemState> olds = this.adapter.getSelectedItems();
        songList = new ArrayList<MusicContent>();
        final List<MusicContent> removedSongs = songList;

        if (!olds.isEmpty()) {
            List<String> multiId = new ArrayList<String>();
            StringBuffer multiName = new StringBuffer();

            for (DetailItemState item : olds) {
                // Items without content are skipped, so they add no code, name or song.
                if (item != null && item.getContent() != null) {
                    MusicContent content = item.getContent();
                    multiId.add(content.getMusicCode());
                    multiName.append("," + content.getMusicName());
                    songList.add(content);
                }
            }
            // Drops the leading comma, so ",A,B" becomes "A,B".
            if (!StringUtils.isEmpty(multiName.toString())) {
                multiName.replace(0, 1, "");
            }
            this.myMusicLogic
                    .addSongs(
                            new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                                @Override
                                public void onResult(ScheduleResult status, Object... obj) {
                                    FavoriteSongListActivity.this.hideLoading();

                                    // 对结果进行反馈
                                    ToastUtil.showResultToastShort(((DownloadRequest2) status));

                                    // On success the collected status is cleared on each sent
                                    // song, the list is shown and reloaded, and edit mode is left
                                    // if still active.
                                    if (status.valid) {
                                        // The collected status is set to 0 on the shared content
                                        // objects only once the request has succeeded.
                                        for (MusicContent removed : removedSongs) {
                                            removed.getRelation().setCollectedStatus(0);
                                        }

                                        FavoriteSongListActivity.this.showContent();

                                        // Selects all items and redraws before the reload from
                                        // onOfflineAllClick replaces the data.
                                        FavoriteSongListActivity.this.adapter.selectAll(true);
                                        FavoriteSongListActivity.this.adapter.notifyDataSetChanged();

                                        FavoriteSongListActivity.this.onOfflineAllClick();

                                        if (FavoriteSongListActivity.this.shouldBlockTouch()) {

                                            FavoriteSongListActivity.this.exitEditMode();
                                        }
                                        // Reads the songList field when the callback runs, not the
                                        // removedSongs local.
                                        playerLogic.addMusics(FavoriteSongListActivity.this.songList);
                                    } else {
                                        // On failure the content is shown and then replaced by the
                                        // error view, and the request goes to handleError.
                                        FavoriteSongListActivity.this.showContent();
                                        FavoriteSongListActivity.this.showErrorView();

                                        FavoriteSongListActivity.this.handleError((DownloadRequest2) status);
                                    }
                                }
                            }).setQueueName(multiName.toString()), multiId);
        }
    }
    
    @Override
    protected String getMessageTitle() {
        return ConfigManager.getInstance().getString("favorite_songs_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("favorite_songs_subitle");
    }
    
    @Override
    protected boolean isRetryVisible() {
        return true;
    }
}
