/*
 * Opens the "more" popup menus for songs, uploads, comment entries and share targets across the
 * music screens, through one shared singleton. Every show method follows the same order: dismiss
 * and drop any dialog still held, create a new PopupMenuDialog, build a menu-items object for the
 * content, load its items into the dialog, show it, and then pass the dialog to the items object
 * through setDialog. Because the single dialog field is shared, opening any menu closes the one
 * opened before it. Callers that need results register a ResultCallback through setMoreMenu before
 * the items are read, so the callback is in place when the menu becomes visible.
 */
package com.music.base.ui.music.detail.more;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.mymusic.LocalMusicData.LocalType;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ChargeType;
import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.music.base.R;
import com.music.base.ui.app.share.items.AlbumShareItems;
import com.music.base.ui.app.share.items.AppShareItems;
import com.music.base.ui.app.share.items.ArtistShareItems;
import com.music.base.ui.app.share.items.LiveVideoMoreItems;
import com.music.base.ui.app.share.items.MusicShareItems;
import com.music.base.ui.app.share.items.PlayListMoreItems;
import com.music.base.ui.app.share.items.SelfListMoreItems;
import com.music.base.ui.app.share.items.PointsExchangeMoreItems;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

/**
 * No method here is synchronized, and every show method reads and replaces the same dialog field.
 */
public class MusicMoreManager {
    /**
     * MusicMoreManager instance
     */
    private static MusicMoreManager instance = new MusicMoreManager();

    /**
     * 更多弹出菜单对话框
     */
    private PopupMenuDialog dialog;

    /**
     * 单例
     */
    private MusicMoreManager() {
    }

    /**
     * 返回{@link #instance} 实例
     *
     * @return {@link #instance}
     */
    public static MusicMoreManager getInstance() {
        return instance;
    }

    /**
     * 显示播放器歌曲的更多菜单
     *
     * @param context     上下文
     * @param musicInfo   歌曲
     * @param handler     Handler
     * @param dialogTitle title
     */
    public void showPlayerMusicMore(Context context, MusicContent musicInfo, Handler handler, EventInfo dialogTitle) {
        Logger2.debug("MusicMoreMgr", "showPlayerMusicMore");

        // The cast requires the caller to pass an Activity, or null; any other Context type throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        // The old dialog is dismissed only while its Activity is still alive; if the Activity is
        // finishing, the reference is just overwritten below without calling dismiss.
        if ((activity != null) && !activity.isFinishing() && (dialog != null)) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // The items object gets the new dialog in its constructor and again through setDialog once
        // the dialog is showing.
        UgcSongMoreItemList musicMoreItems = new UgcSongMoreItemList(context, musicInfo, dialog, handler, dialogTitle);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    public void showMyUploadedSongMore(Context context, MusicContent musicInfo, ResultCallback callback, EventInfo dialogTitle) {
        Logger2.debug("MusicMoreMgr", "showMyUploadedSongMore");

        // Same Activity cast and liveness check as showPlayerMusicMore, so the context must again
        // be an Activity or null.
        Activity activity = (Activity) context;
        if ((activity != null) && !activity.isFinishing() && (dialog != null)) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        UploadedSongMoreItems musicMoreItems = new UploadedSongMoreItems(context, musicInfo, dialog, dialogTitle);
        // The callback is set before getMenuItems is called, so the items handed to the dialog are
        // built with it already in place.
        musicMoreItems.setMoreMenu(callback);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    public void showProcessingSongMore(Context context, UGCOprInfo oprInfo, ResultCallback callback, EventInfo dialogTitle) {
        Logger2.debug("MusicMoreMgr", "showProcessingSongMore");

        Activity activity = (Activity) context;
        if ((activity != null) && !activity.isFinishing() && (dialog != null)) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // Builds the menu from a UGCOprInfo record rather than a MusicContent, and takes no
        // Handler.
        UgcOperationItemList musicMoreItems = new UgcOperationItemList(context, oprInfo, dialog, dialogTitle);
        musicMoreItems.setMoreMenu(callback);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }


    /***
     * 显示在线歌曲的更多菜单
     *
     * @param context      上下文
     * @param musicInfo    歌曲
     * @param handler      Handler
     * @param progressView progressView
     * @param dialogTitle  title
     */
    public void showOnlineMusicMore(Context context, MusicContent musicInfo, Handler handler,
                                    ProgressListener progressView, EventInfo dialogTitle) {
        Logger2.debug("MusicMoreMgr", "showOnlineMusicMore");

        // Same Activity cast and dismiss-only-if-alive rule as the other song menus above.
        Activity activity = (Activity) context;
        if ((activity != null) && !activity.isFinishing() && (dialog != null)) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // This is the only song menu here that also gets a ProgressListener together with the
        // Handler.
        SongMoreItemList musicMoreItems = new SongMoreItemList(context, musicInfo, dialog, handler,
                progressView, dialogTitle);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    /**
     * 显示本地歌曲的更多菜单
     *
     * @param context   上下文
     * @param musicInfo 歌曲
     * @param type      {@link LocalType}
     * @param eventInfo 统计事件信息
     */
    public void showLocalMusicMore(Context context, MusicContent musicInfo, LocalType type, EventInfo eventInfo) {
        Logger2.debug("MusicMoreMgr", "showOnlineMusicMore");

        // Unlike the online and player menus, this path casts nothing and dismisses any held
        // dialog whatever the state of the context.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // The LocalType value is passed straight through, so the items object decides which
        // entries a local song gets.
        LocalMusicMoreList localMusicMoreItems = new LocalMusicMoreList(context, musicInfo, type, dialog, eventInfo);

        dialog.updateItems(localMusicMoreItems.getMenuItems());
        dialog.show();
        localMusicMoreItems.setDialog(dialog);
    }

    /***
     * 显示歌曲分享菜单
     *
     * @param context   上下文
     * @param musicInfo 歌曲
     * @param chargeType 分享的类型
     */
    public void showShareMusicMore(Context context, MusicContent musicInfo, OwnerType chargeType) {
        Logger2.debug("MusicMoreMgr", "showShareMusicMore");
        // 获取分享菜单列表
        MusicShareItems musicMoresItems = new MusicShareItems(context);
        // 设置音乐信息
        musicMoresItems.setMusicContent(musicInfo);

        // The share type passed in is an OwnerType, even though the parameter is named chargeType.
        musicMoresItems.setShareType(chargeType);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(musicMoresItems.getMenuItems());
        dialog.show();

        musicMoresItems.setDialog(dialog);
    }

    /***
     * 显示下载歌曲的更多菜单
     *
     * @param context          上下文
     * @param musicItemData    数据结构
     * @param handler          Handler
     * @param downloadCallBack 回调
     * @param dialogTitle      title
     */
    public void showDownloadMusicMore(Context context, DetailItemState musicItemData, Handler handler,
                                      ResultCallback downloadCallBack, EventInfo dialogTitle) {
        Logger2.debug("MusicMoreMgr", "showDownloadMusicMore");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // Builds from a DetailItemState list entry instead of a bare MusicContent, plus a Handler
        // for the items object to use.
        MusicDetailMoreList musicMoreItems = new MusicDetailMoreList(context, musicItemData, dialog,
                handler, dialogTitle);
        musicMoreItems.setMoreMenu(downloadCallBack);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    public void showDownloadActionMore(Context context, DetailItemState musicItemData, ResultCallback downloadCallBack,
                                       EventInfo eventInfo) {
        Logger2.debug("MusicMoreMgr", "showDownloadMusicMore");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // Same inputs as showDownloadMusicMore without the Handler, built as a DetailPageItemList.
        DetailPageItemList musicMoreItems = new DetailPageItemList(context, musicItemData, dialog,
                eventInfo);

        musicMoreItems.setMoreMenu(downloadCallBack);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    /**
     * 显示最近播放歌曲的更多菜单
     *
     * @param context          上下文
     * @param musicItemData    音乐详情列表项数据实体model
     * @param downloadCallBack 回调
     * @param progressListener 进度监听
     * @param handler          Handler
     * @param title            title
     */
    public void showRecentMusicMore(Context context, DetailItemState musicItemData, ResultCallback downloadCallBack,
                                    ProgressListener progressListener, Handler handler, EventInfo title) {
        Logger2.debug("MusicMoreMgr", "showRecentMusicMore");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new PopupMenuDialog(context);
        // Recent-play entries use ArtistSongMoreItemList, which takes both the Handler and the
        // ProgressListener.
        ArtistSongMoreItemList musicMoreItems = new ArtistSongMoreItemList(context, musicItemData, dialog, handler,
                progressListener, title);
        musicMoreItems.setMoreMenu(downloadCallBack);
        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    /**
     * 显示自建歌单删除菜单
     *
     * @param context     上下文
     * @param actionQueue 回调
     */
    public void showSelflistDeleteMore(Context context, ResultCallback actionQueue) {
        Logger2.debug("MusicMoreMgr", "showSelflistDelete");

        // The delete menu needs only the context and the callback; no content object is involved.
        MoreMenuList moreMenuItems = new MoreMenuList(context);
        moreMenuItems.setMoreMenu(actionQueue);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new PopupMenuDialog(context);

        dialog.updateItems(moreMenuItems.getMenuItems());
        dialog.show();
        moreMenuItems.setDialog(dialog);

    }

    /**
     * 显示指定菜单
     *
     * @param menu Menu
     **/
    public void showMusicMore(ItemMenu menu) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // The dialog's context comes from the prepared ItemMenu, so the caller supplies the
        // complete menu and this method only swaps and shows the dialog.
        dialog = new PopupMenuDialog(menu.getContext());
        dialog.updateItems(menu.getMenuItems());
        dialog.show();
        menu.setDialog(dialog);
    }

    /**
     * 歌曲更多菜单
     *
     * @param context    上下文Context
     * @param musicInfo  歌曲
     * @param eventInfo EventInfo
     */
    public void showPlayMusicMore(Context context, MusicContent musicInfo, EventInfo eventInfo) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);
        // When a song is present, the event is rebuilt from the action GaTracker reads from the
        // given event plus the song name; for example, an event with action A and a song named "X"
        // becomes EventInfo.create(null, A, "X"). With a null song the caller's event passes
        // through unchanged.
        if (musicInfo != null) {
            eventInfo = EventInfo.create(null, GaTracker.getAction(eventInfo), musicInfo.getMusicName());
        }
        // The items object receives the dialog only through its constructor; this method makes no
        // setDialog call after show.
        MusicMoreList musicMoreItems = new MusicMoreList(context, eventInfo, musicInfo, dialog);
        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
    }

    public void showAlbumShareMore(Context context, AlbumInfo albumInfo, EventInfo eventInfo) {
        // Album, artist, playlist, text and content share menus all pass the caller's EventInfo to
        // the items constructor, then fill in the subject before the dialog swap.
        AlbumShareItems musicMoresItems = new AlbumShareItems(context, eventInfo);
        musicMoresItems.setAlbum(albumInfo);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(musicMoresItems.getMenuItems());
        dialog.show();

        musicMoresItems.setDialog(dialog);
    }


    public void showArtistShareMore(Context context, ArtistInfo artist, EventInfo eventInfo) {
        ArtistShareItems artistMoresItems = new ArtistShareItems(context, eventInfo);
        artistMoresItems.setArtist(artist);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(artistMoresItems.getMenuItems());
        dialog.show();

        artistMoresItems.setDialog(dialog);
    }


    public void showListShareMore(Context context, ListResultInfo playlist, EventInfo eventInfo) {
        // The playlist share subject is a ListResultInfo result, set through setListResult.
        PlayListMoreItems playListMoreItems = new PlayListMoreItems(context, eventInfo);
        playListMoreItems.setListResult(playlist);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(playListMoreItems.getMenuItems());
        dialog.show();

        playListMoreItems.setDialog(dialog);
    }


    public void showTextShareMore(Context context, String shartText, String shareTitle, String shareContent, EventInfo eventInfo) {
        // The three strings go to three different setters: shartText to shareBySms, shareTitle to
        // shareViaFacebook, and shareContent to setPictureUrl.
        SelfListMoreItems selfListMoreItems = new SelfListMoreItems(context, eventInfo);
        selfListMoreItems.shareBySms(shartText);
        selfListMoreItems.shareViaFacebook(shareTitle);
        selfListMoreItems.setPictureUrl(shareContent);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(selfListMoreItems.getMenuItems());
        dialog.show();

        selfListMoreItems.setDialog(dialog);
    }


    public void showContentShareMore(Context context, MusicContent content, EventInfo eventInfo) {
        LiveVideoMoreItems videoMoreItems = new LiveVideoMoreItems(context, eventInfo);
        videoMoreItems.setMusicContent(content);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(videoMoreItems.getMenuItems());
        dialog.show();

        videoMoreItems.setDialog(dialog);
    }

    public void showContextMore(Context context) {
        // The app share menu is built from the context alone, with no content object or EventInfo.
        AppShareItems shareItems = new AppShareItems(context);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        dialog.updateItems(shareItems.getMenuItems());
        dialog.show();

        shareItems.setDialog(dialog);
    }


    public void showPlaylistMore(Context context, MusicContent musicInfo, List<PlayListInfo> playlists,
                                 Handler mHandler, EventInfo eventInfo) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);
        // Same event relabelling with the song name as in showPlayMusicMore.
        if (musicInfo != null) {
            eventInfo = EventInfo.create(null, GaTracker.getAction(eventInfo), musicInfo.getMusicName());
        }
        // The items object is constructed with the dialog created above.
        AddToFavoriteItems musicMoreItems = new AddToFavoriteItems(context, playlists, musicInfo, dialog, mHandler, eventInfo);

        // A second dialog is created here; this second one is filled, given the add-to-playlist
        // title, shown, and passed to setDialog.
        dialog = new PopupMenuDialog(context);
        dialog.updateItems(musicMoreItems.getMenuItems());
        // 对话框标题
        dialog.setTitleText(context.getString(R.string.add_to_playlist_title));
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }

    /**
     * 显示已离线歌曲的更多菜单
     *
     * @param multiMusicData 数据实体
     * @param downloadCB     回调
     */
    public void showOfflinedMusicMore(Context context, DetailItemState multiMusicData, ResultCallback downloadCB, Handler mHandler, EventInfo eventInfo) {
        Logger2.debug("MusicMoreMgr", "showOfflinedMusicMore");
        // A null entry returns before the held dialog is touched, so any menu already open stays
        // open.
        if (multiMusicData == null) {
            Logger2.debug("MusicMoreMgr", "showOfflinedMusicMore, But musicItemData is null!!!");
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // Both the download task and its music must be non-null before the name is read; otherwise
        // the caller's eventInfo is used unchanged.
        if (multiMusicData.getDownloadTask() != null && multiMusicData.getDownloadTask().getMusic() != null) {
            String musicName = multiMusicData.getDownloadTask().getMusic().getMusicName();
            eventInfo = EventInfo.create(null, GaTracker.getAction(eventInfo), musicName);
        }

        // Offlined songs use SongDetailMoreList, with the callback attached before the items are
        // read.
        SongDetailMoreList musicMoreItems = new SongDetailMoreList(context, multiMusicData, dialog, mHandler, eventInfo);
        musicMoreItems.setMoreMenu(downloadCB);

        dialog.updateItems(musicMoreItems.getMenuItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);

    }

    /**
     * 用戶评论
     *
     * @param context      Context
     * @param callback     callback
     * @param eventInfo    EventInfo
     * @param mHandler     Handler
     * @param selectedItem CommentInfo
     */
    public void showCommentMore(Context context, ResultCallback callback, EventInfo eventInfo, Handler mHandler, CommentInfo selectedItem) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // The selected CommentInfo is given to the items object, which receives the dialog and
        // Handler as well.
        CommentMoreItems musicMoreItems = new CommentMoreItems(context, eventInfo, dialog, mHandler, selectedItem);
        musicMoreItems.setMoreMenu(callback);
        // Comment menus take their entries from createDefaultItems rather than getMenuItems,
        // unlike every other menu here.
        dialog.updateItems(musicMoreItems.createDefaultItems());
        dialog.show();
        musicMoreItems.setDialog(dialog);
    }


    public void showShareItemMore(Context context, ChargeType musicChargeType, String shartText, MusicContent musicInfo) {
        // 获取分享菜单列表
        PointsExchangeMoreItems musicMoresItems = new PointsExchangeMoreItems(context);
        musicMoresItems.setShareType(musicChargeType);
        // The share text goes to the SMS share entry, and the song is set next; both happen before
        // the old dialog is dismissed.
        musicMoresItems.shareBySms(shartText);
        // 设置音乐信息
        musicMoresItems.setMusicContent(musicInfo);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new PopupMenuDialog(context);

        // The dialog swap then follows the usual order: load the items, show the dialog, then hand
        // it to the items object.
        dialog.updateItems(musicMoresItems.getMenuItems());
        dialog.show();

        musicMoresItems.setDialog(dialog);
    }

}
