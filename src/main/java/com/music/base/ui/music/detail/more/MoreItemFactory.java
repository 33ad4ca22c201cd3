/*
 * Static builders for the more-menu entries. Each one builds an entry, gives it the dialog, song
 * and EventInfo model it needs, and returns it. DetailItemState variants take the song from
 * getContent(), and Handler variants pass the handler to the entry. The delete and custom builders
 * make plain PopupMenuItems with no listener or dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

public final class MoreItemFactory
{

    /**
     * Ringback-tone entry for the state's song; MusicDetailMoreList adds it only when issupportrbt
     * is 1.
     */
    public static SetRbtItem createRbtItem(Context ctx, PopupMenuDialog dialog, DetailItemState contentData, EventInfo eventInfo)
    {
        SetRbtItem rbtItem = new SetRbtItem(ctx);
        rbtItem.setDialog(dialog);
        rbtItem.setMusicContent(contentData.getContent());
        rbtItem.setModel(eventInfo);
        return rbtItem;
    }

    /**
     * Download entry; the song goes in through the constructor, since DownloadItem2 has no setter.
     */
    public static DownloadItem2 createDownloadItem(Context ctx, PopupMenuDialog dialog, DetailItemState contentData, EventInfo eventInfo)
    {
        DownloadItem2 downloadItem = new DownloadItem2(ctx, contentData.getContent());
        downloadItem.setDialog(dialog);
        downloadItem.setModel(eventInfo);
        return downloadItem;
    }

    /**
     * Returns an OfflineDownloadItem built with the handler, then given the dialog, the state's
     * song and the model.
     */
    public static OfflineDownloadItem createSharedItem(Context ctx, PopupMenuDialog dialog, DetailItemState contentData, EventInfo eventInfo, Handler handler)
    {
        OfflineDownloadItem downloadMusicItem = new OfflineDownloadItem(ctx, handler);
        downloadMusicItem.setDialog(dialog);
        downloadMusicItem.setMusicContent(contentData.getContent());
        downloadMusicItem.setModel(eventInfo);
        return downloadMusicItem;
    }

    /**
     * Returns an AddFavoriteItem built with the state's song and the handler; here the song goes
     * through the constructor rather than a setter.
     */
    public static AddFavoriteItem createPlayItem(Context ctx, PopupMenuDialog dialog, DetailItemState detailNonMusicData, EventInfo eventInfo, Handler handler)
    {
        AddFavoriteItem favItem = new AddFavoriteItem(ctx, detailNonMusicData.getContent(), handler);
        favItem.setDialog(dialog);
        favItem.setModel(eventInfo);
        return favItem;
    }

    /**
     * Ringback-show entry with the song as a constructor argument; MusicDetailMoreList adds it
     * only when setringbackshowURL is configured.
     */
    public static SetRingBackShowItem createRingbackItem(Context ctx, PopupMenuDialog dialog, DetailItemState detailNonMusicData, EventInfo eventInfo)
    {
        SetRingBackShowItem ringbackItem = new SetRingBackShowItem(ctx, detailNonMusicData.getContent());
        ringbackItem.setDialog(dialog);
        ringbackItem.setModel(eventInfo);
        return ringbackItem;
    }

    /**
     * Returns a SendToFriendItem; the EventInfo is both passed to the constructor and set as the
     * model.
     */
    public static SendToFriendItem createUgcItem(Context ctx, PopupMenuDialog dialog, DetailItemState contentData, EventInfo eventInfo)
    {
        SendToFriendItem sendToFriendItem = new SendToFriendItem(ctx, eventInfo);
        sendToFriendItem.setDialog(dialog);
        sendToFriendItem.setMusicContent(contentData.getContent());
        sendToFriendItem.setModel(eventInfo);
        return sendToFriendItem;
    }

    public static ShareItem createReportItem(Context ctx, PopupMenuDialog dialog, MusicContent musicContent, EventInfo eventInfo)
    {
        ShareItem shareItem = new ShareItem(ctx);
        shareItem.setDialog(dialog);
        shareItem.setMusicContent(musicContent);
        shareItem.setModel(eventInfo);
        return shareItem;
    }

    public static CommentItem createCommentItem(Context ctx, PopupMenuDialog dialog, MusicContent musicContent, EventInfo eventInfo)
    {
        CommentItem commentItem = new CommentItem(ctx);
        commentItem.setDialog(dialog);
        commentItem.setMusicContent(musicContent);
        commentItem.setModel(eventInfo);
        return commentItem;
    }

    /**
     * Returns an ActItem for the song; LocalMusicMoreList adds it only for UGC songs with user
     * info.
     */
    public static ActItem createDetailItem(Context context, PopupMenuDialog dialog, MusicContent musicContent, EventInfo eventInfo)
    {
        ActItem detailItem = new ActItem(context);
        detailItem.setMusicContent(musicContent);
        detailItem.setDialog(dialog);
        detailItem.setModel(eventInfo);
        return detailItem;
    }

    /**
     * Artist entry; LocalMusicMoreList adds it only when the song has artist name pairs.
     */
    public static ArtistItem createArtistItem(Context ctx, PopupMenuDialog dialog, MusicContent musicContent, EventInfo eventInfo)
    {
        ArtistItem artistItem = new ArtistItem(ctx);
        artistItem.setMusicContent(musicContent);
        artistItem.setDialog(dialog);
        artistItem.setModel(eventInfo);
        return artistItem;
    }

    /**
     * Plain delete entry with no listener. Its model is a new EventInfo named delete that keeps
     * the action and label of the given EventInfo.
     */
    public static PopupMenuItem createDeleteItem(Context context, EventInfo eventInfo)
    {
        PopupMenuItem itemDel = new PopupMenuItem();
        itemDel.setIconRes(R.drawable.local_music_delete);
        itemDel.setLabel(context.getString(R.string.delete));
        itemDel.setModel(EventInfo.create("delete", GaTracker.getAction(eventInfo), GaTracker.getLabel(eventInfo)));
        return itemDel;
    }

    /**
     * Generic entry with the given label, icon and model; no listener or dialog is set here.
     */
    public static PopupMenuItem createCustomItem(Context context, EventInfo eventInfo, String label, int iconRes)
    {
        PopupMenuItem item = new PopupMenuItem();
        item.setIconRes(iconRes);
        item.setLabel(label);
        item.setModel(eventInfo);
        return item;
    }

    /**
     * Comment-reply entry built with the handler; it carries a CommentInfo instead of a song.
     */
    public static CommentReplyItem createCommentInfoItem(Context ctx, PopupMenuDialog dialog, Handler handler, CommentInfo commentInfo, EventInfo eventInfo)
    {
        CommentReplyItem item = new CommentReplyItem(ctx, handler);
        item.setDialog(dialog);
        item.setModel(eventInfo);
        item.setCommentInfo(commentInfo);
        return item;
    }

}
