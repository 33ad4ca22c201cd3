/*
 * Shows the songs of one of the user's own playlists on top of BaseDetailActivity; onInitViews
 * reads the id, name, picture JSON, title type and shared flag from the launching intent before
 * the base builds its views. loadSongs asks MyMusicLogic for the contents and feeds the returned
 * DataFetcher to a DetailDataFetcher, and loadMore reuses that stored fetcher. In edit mode,
 * selected songs can be deleted after a confirm dialog, and the header buttons switch the shared
 * state through setShared. The download button opens AddSelfListActivity to rename the playlist,
 * and onActivityResult applies the new name.
 */
package com.music.base.ui.mymusic.selflist;

import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.DetailDataFetcher;
import com.music.base.ui.music.detail.PendingAction;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的音乐 创建的音乐 列表
 */
public class SelflistSongListActivity extends BaseDetailActivity
{
    /**
     * Read from key_selflist_id and copied into the inherited listId. Queries, comments, share and
     * rename use this field, while deletion, the shared-state request and the tip calls use
     * listId.
     */
    private String playlistId;

    /**
     * Shown as the title, used as the cache key and in sortKey, and replaced when the rename page
     * returns a new name.
     */
    private String playlistName;

    /**
     * Null unless the picture info parsed; onMoreClick turns null into an empty string.
     */
    private String coverUrl;

    /**
     * When null, openSearch shares without a picture URL.
     */
    private PictureInfo pictureInfo;

    /**
     * Looked up from LogicCenter when the activity is constructed, and shared by every request
     * here.
     */
    private MyMusicLogic myMusicLogic = (MyMusicLogic) LogicCenter.getInstance()
        .getLogic(LogicModuleType.MyMusicLogic);
    
    /** 设置私密或公开的回调操作 */
    PendingAction refreshListener;
    
    /**
     * Constructor-time flags for the base class: no favorite button, but a download button, whose
     * click opens the rename page on this screen.
     */
    public SelflistSongListActivity()
    {
        showFavoriteButton = false;
        showDownloadButton = true;
    }

    @Override
    protected void loadMore()
    {
        // Continues with the dataFetcher stored by the last loadSongs result.
        dataFetcher.fetch(new DetailDataFetcher(this, scheduleCallbackQueue));
    }
    
    @Override
    protected void initViews(View view)
    {
        // onInitViews must run first so listId and the flags are set before super.initViews
        // runs.
        onInitViews();
        hasLoginHeader = true;
        showMoreButton = true;
        //显示歌单的编号
        withIndex = true;
        super.initViews(view);
        // The header menu is hidden once the base has built it, and the tip for listId is set with
        // false, as onResume does again.
        headerHelper.setMenuVisible(false);
        TipManager.getInstance().setTipShown(TipType.mymusic_selflist_tip,
            listId, false);
    }

    @Override
    protected void onInitViews()
    {
        playlistId = getIntent().getStringExtra("key_selflist_id");
        listId = playlistId;
        // Example: id "42" gives listTitle "key_self_list_list_id42".
        listTitle = "key_self_list_list_id" + playlistId;
        playlistName = getIntent().getStringExtra("key_selflist_name");
        String pictureInfoJson = getIntent().getStringExtra(
            "key_selflist_picture_info");
        // Cover is set only when the picture info parses. Otherwise it keeps its default.
        if (!StringUtils.isEmpty(pictureInfoJson))
        {
            pictureInfo = JsonUtil.strToPictureInfo(pictureInfoJson);
            if (pictureInfo != null)
            {
                coverUrl = AppTool.getPictureWebIconUrl(pictureInfo);
            }
        }
        // Example: name "Road" and id "42" give "Road_42". setSortKey here only writes the
        // same value back to sortKey.
        sortKey = playlistName + "_" + listId;
        setSortKey(sortKey);
        // titleType and isSelfList come from the intent with defaults 0 and false; a successful
        // setShared later overwrites isSelfList.
        titleType = getIntent().getIntExtra(
            "key_selflist_listentimes", 0);

        isSelfList = getIntent().getBooleanExtra(
            "key_selflist_sharedfalg", false);
    }
    
    @Override
    protected void loadDataSource()
    {
        // Reloading uses the same loadSongs path as initData.
        loadSongs();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Repeated on each resume, so returning from another page sets the tip for this list to
        // false again.
        TipManager.getInstance().setTipShown(TipType.mymusic_selflist_tip,
            listId, false);
    }
    
    @Override
    protected String getLogTag()
    {
        return "SelflistSongListActivity";
    }

    @Override
    protected void initData()
    {
        refreshTitle();
        loadCoverImage(coverUrl);
        showLoading();
        loadSongs();
        getTitleText();
        refreshDataList();
    }

    @Override
    protected String getTitleText()
    {
        return playlistName;
    }

    @Override
    protected String getPageName()
    {
        return "myplaylist";
    }
    
    @Override
    protected String getCacheKey()
    {
        // Returns the current field, so after a rename on this page later calls see the new name.
        return playlistName;
    }
    

    @Override
    protected int getDefaultCoverRes()
    {
        return R.drawable.selflist_cover_default;
    }

    @Override
    protected int getRightIconResId()
    {
        // Example: in edit mode, with at least one song, the done icon is used; with a missing or
        // empty adapter, or outside edit mode, the base icon is used.
        if (adapter == null || adapter.isEmpty() || !shouldBlockTouch())
        {
            return super.getRightIconResId();
        }
        return R.drawable.title_icon_done;
    }

    @Override
    protected void enterEditMode()
    {
        super.enterEditMode();
        // Must come after super so getRightIconResId sees the new edit state.
        setRightIcon(getRightIconResId());
    }
    
    @Override
    protected void exitEditMode()
    {
        super.exitEditMode();
        // Same refresh after leaving edit mode, so the icon goes back to the base one.
        setRightIcon(getRightIconResId());
    }
    
    @Override
    protected void goBack()
    {
        // Back leaves edit mode first; only a later back closes the page through the base goBack.
        if (shouldBlockTouch())
        {
            exitEditMode();
        }
        else
        {
            super.goBack();
        }
    }
    
    @Override
    protected void onEditClick()
    {
        enterEditMode();
    }
    
    @Override
    public void onClick(View v)
    {
        // The base click handling runs first for every view, and the ids below add this page's
        // actions.
        super.onClick(v);
        switch (v.getId())
        {
            // select_bg starts deleting the selected songs through a confirm dialog.
            case R.id.select_bg:
                downloadAllOffline();
                break;
            case R.id.download_all_btn:
                onOfflineAllClick();
                break;
            case R.id.cencel_offline_btn:
                showOfflineDialog();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onMoreClick()
    {
        String cover = (coverUrl == null) ? "" : coverUrl;
        Intent intent = new Intent(this, CommentActivity.class);
        // Opens comments for this playlist as a musiclist content item.
        intent.putExtra("param_content_type",
            ContentType.musiclist.getValue());
        intent.putExtra("param_content_id", playlistId);
        intent.putExtra("param_content_name", playlistName);
        intent.putExtra("param_comment_song_img", cover);
        startActivity(intent);
    }
    
    private void onOfflineAllClick()
    {
        // The dialog message comes from the ConfigManager key hotvibs_isShare_message, and
        // confirming calls setShared(true).
        ReloadConfirmDialog confirmListener = new ReloadConfirmDialog(
            this, getString(R.string.selflist_share_label), "ok");

        DialogUtil.showConfirmDialog(this,
            ConfigManager.getInstance().getString("hotvibs_isShare_message"),
            R.string.selflist_share_confirm, confirmListener,
            EventInfo.create(getPageName(), null));
    }

    private void showOfflineDialog()
    {
        // Confirming calls setShared(false) through ReloadCancelDialog.
        ReloadCancelDialog cancelListener = new ReloadCancelDialog(
            this, getString(R.string.selflist_private_label), "ok");

        DialogUtil.showConfirmDialog(this,
            getString(R.string.selflist_private_message),
            R.string.selflist_private_confirm, cancelListener,
            EventInfo.create(getPageName(), null));
    }

    private void downloadAllOffline()
    {
        // Nothing happens when no song is selected, whether the selection is null or empty.
        if (adapter.getSelectedItems() == null || adapter.getSelectedItems().isEmpty())
        {
            return;
        }
        final String deleteAlertMessage = ConfigManager.getInstance().getString(
            "delete_musics_alert_message");
        // DeleteConfirmDialog calls deleteSelectedSongs on confirm, which reads the selection
        // again at that moment.
        DeleteConfirmDialog deleteListener = new DeleteConfirmDialog(
            this, getString(R.string.mymusic_delete_title), "ok");
        DialogUtil.showMessageDialog(this,
            getString(R.string.mymusic_delete_title),
            deleteAlertMessage, deleteListener,
            EventInfo.create(getPageName(), null));
    }
    
    @Override
    protected void onListEvent(PendingAction event)
    {
        // The event is stored and runs after setShared(false) succeeds. It is never cleared, so a
        // later successful setShared from the dialogs runs it again.
        this.refreshListener = event;
        setShared(false);
    }
    
    final void deleteSelectedSongs()
    {
        // Reached from DeleteConfirmDialog; an empty selection at that moment sends no request.
        List<DetailItemState> selected = adapter.getSelectedItems();
        if (selected.isEmpty())
        {
            return;
        }
        List<String> selectedCode = new ArrayList<String>();
        StringBuffer musicName = new StringBuffer();
        for (DetailItemState itemState : selected)
        {
            // Entries without content are skipped for both the codes and the names.
            if (itemState != null && itemState.getContent() != null)
            {
                selectedCode.add(itemState.getContent().getMusicCode());
                // Each name gets a leading comma, so songs A and B give ",A,B"; the replace below
                // drops the first character to leave "A,B".
                musicName.append("," + itemState.getContent().getMusicName());
            }
        }
        if (!StringUtils.isEmpty(musicName.toString()))
        {
            musicName.replace(0, 1, "");
        }
        // The comma-joined names serve as the queue name, and the codes and listId are the request
        // arguments.
        myMusicLogic.delPlaylistContents(new DownloadDispatcher(
            "SelflistSongListActivity", new SimpleHostedLogicCallback(this)
            {
                @Override
                public void onResult(ScheduleResult sResult,
                    Object... msg)
                {
                    hideLoading();
                    DownloadRequest2 downloadRequest = (DownloadRequest2) sResult;
                    ToastUtil.showResultToastShort(downloadRequest);
                    if (downloadRequest.valid)
                    {
                        // On success the list is reloaded, and edit mode is left if it is still
                        // active.
                        loadSongs();
                        if (shouldBlockTouch())
                        {
                            // 删除歌曲后退出编辑模式
                            exitEditMode();
                        }
                    }
                    else
                    {
                        handleError(downloadRequest);
                    }
                }
            }).setQueueName(musicName.toString()), selectedCode, listId);
    }
    
    /**
     * 取得歌单曲目列表
     */
    final void loadSongs()
    {
        myMusicLogic.queryPlaylistContents(new DownloadDispatcher(
            "SelflistSongListActivity", new SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult result,
                Object... objs)
            {
                DownloadRequest2 request = (DownloadRequest2) result;
                // The fetcher from the result is kept in dataFetcher so loadMore can continue with
                // it, then used at once to fill the list through DetailDataFetcher.
                dataFetcher = (DataFetcher) request.fetcher;
                dataFetcher.fetch(new DetailDataFetcher(
                    SelflistSongListActivity.this, scheduleCallbackQueue));
            }
        }), playlistId);
    }

    @Override
    protected void onDownloadClick()
    {
        // The download button opens AddSelfListActivity in rename mode (type 1) for this playlist;
        // request code 100002 is the one onActivityResult checks.
        Intent intent = new Intent(this, AddSelfListActivity.class);
        intent.putExtra("key_activity_type", 1);
        intent.putExtra("key_my_playlist_id", playlistId);
        startActivityForResult(intent, 100002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 处理歌单改名请求的结果
        if (100002 == requestCode
            && 100003 == resultCode)
        {
            String newPlaylistName = data.getStringExtra("NewPlaylistName");
            if (newPlaylistName != null)
            {
                playlistName = newPlaylistName;
                refreshTitle();
            }
        }
    }

    /**
     * 设置公开&私密
     */
    final void setShared(final boolean newState)
    {
        showLoading();
        // On success isSelfList is set to newState. Any stored refreshListener
        // runs afterwards. A null name is passed with the state.
        myMusicLogic.editPlaylist(new DownloadDispatcher(
            "SelflistSongListActivity", new SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult result,
                Object... obj)
            {
                Logger2.debug("SelflistSongListActivity", "editSelfList | onResult");
                DebugTrace.traceFirst();
                hideLoading();
                DownloadRequest2 downloadRequest = (DownloadRequest2) result;
                ToastUtil.showResultToastShort(downloadRequest);
                if (downloadRequest.valid)
                {
                    Logger2.debug("SelflistSongListActivity", "editSelfList | success!");
                    isSelfList = newState;
                    // The header is redrawn from the new isSelfList before the tip and the pending
                    // action run.
                    updateHeaderState();
                    TipManager.getInstance().setTipShown(
                        TipType.mymusic_selflist_tip, null, true);
                    if (refreshListener != null)
                    {
                        refreshListener.execute();
                    }
                }
                else
                {
                    handleError(downloadRequest);
                }
            }
        }), listId, null, newState);
    }
    
    @Override
    protected void openSearch()
    {
        // The title bar's right icon. While touch is blocked this leaves edit mode. Otherwise it opens share, with an empty
        // picture URL when there is no picture info.
        if (shouldBlockTouch())
        {
            exitEditMode();
        }
        else
        {
            EventInfo eventInfo = EventInfo.create(null, getPageName(),
                getCacheKey());
            if (pictureInfo == null)
            {
                MusicMoreManager.getInstance().showTextShareMore(this, playlistId,
                    playlistName, "", eventInfo);
            }
            else
            {
                MusicMoreManager.getInstance().showTextShareMore(this, playlistId,
                    playlistName, AppTool.getLargeWapIconUrl(pictureInfo),
                    eventInfo);
            }
        }
    }

    @Override
    protected void setSortKey(String songlistName)
    {
        this.sortKey = songlistName;
    }

    // 获取没有任何数据时显示的默认图片icon
    @Override
    protected int getMessageIconResId()
    {
        return R.drawable.empty_state_icon;
    }

    // 获取没有任何数据时提示性文字的第一行内容
    @Override
    protected String getMessageTitle()
    {
        // The empty-state texts come from ConfigManager strings, while the icon comes from a
        // resource.
        return ConfigManager.getInstance().getString(
            "user_playlists_maintitle");
    }

    // 获取没有任何数据时提示性文字的第二行内容
    @Override
    protected String getMessageSubtitle()
    {
        return ConfigManager.getInstance().getString("user_playlists_subtitle");
    }
    
    @Override
    protected boolean isRetryVisible()
    {
        // The retry option is offered every time this page shows its empty state.
        return true;
    }
}
