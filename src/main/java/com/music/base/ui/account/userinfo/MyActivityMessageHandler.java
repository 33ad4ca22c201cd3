/*
 * Turns messages posted for MyActivity into navigation and list actions, keyed on msg.what. Most
 * cases open another activity, and some also mark a TipManager tip. Cases 2, 3, 4 and 11 read a
 * ListItemData from msg.obj, while cases 8, 9 and 11 change the activity's state instead of
 * navigating. Built with the no-argument Handler constructor, it runs on the looper of the thread
 * that creates it.
 */
package com.music.base.ui.account.userinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.ui.mymusic.list.ListItemData;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.mymusic.favorite.FavoriteSingerListActivity;
import com.music.base.ui.mymusic.favorite.FavoriteSongListActivity;
import com.music.base.ui.mymusic.local.LocalMusicActivity;
import com.music.base.ui.mymusic.mygifts.MyGiftsActivity;
import com.music.base.ui.mymusic.offline.OfflineStreamingActivity;
import com.music.base.ui.mymusic.purchase.PurchaseSongListActivity;
import com.music.base.ui.mymusic.recent.RecentSongListActivity;
import com.music.base.ui.mymusic.ringtone.RingtoneSongListActivity;
import com.music.base.ui.mymusic.selflist.AddSelfListActivity;
import com.music.base.ui.mymusic.selflist.SelflistSongListActivity;
import com.music.base.ui.mymusic.ugc.MyPageActivity;
import com.music.base.ui.mymusic.ugc.MyUploadedSongsActivity;

/**
 * MessageHandler of MyActivity.
 *
 */
class MyActivityMessageHandler extends Handler {
    /**
     * The owner whose accountLogic, fields and navigation helpers every case uses.
     */
    final MyActivity activity;

    MyActivityMessageHandler(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what selects the action. 15 and values above 17 fall to default and are ignored.
        // Most cases need a logged-in account and otherwise call startLoginForRefresh instead of
        // opening the page.
        switch (msg.what) {
            case 0:
                if (activity.accountLogic.isLoggedIn()) {
                    Intent intent = new Intent(activity, AddSelfListActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.startLoginForRefresh();
                }
                break;
            case 1:
                if (activity.accountLogic.isLoggedIn()) {
                    // The tip is marked before the page opens; TipType.mymusic_favoritesong_tip is
                    // also marked by cases 12 and 14.
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, false);
                    activity.openActivity(FavoriteSongListActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            // This case has no login check and casts msg.obj without a null check, so the sender
            // must supply a ListItemData with playlist info.
            case 2:
                PlayListInfo playListInfoObj = ((ListItemData) msg.obj).getPlayListInfo();

                String playListID = playListInfoObj.getPlayListID();
                String playListName = playListInfoObj.getPlayListName();
                // The picture info is turned into a String so it can travel as an Intent extra.
                String playListPicInfo = JsonUtil.pictureInfoToStr(playListInfoObj.getPicture());
                boolean shareFlag = playListInfoObj.isShareFlag();
                int listenTimes = playListInfoObj.getListenTimes();

                // Declared here but reused by cases 3 and 4, because all switch cases share one
                // scope; those cases assign it without redeclaring it.
                Intent intent = new Intent(activity, SelflistSongListActivity.class);
                intent.putExtra("key_selflist_id", playListID);
                intent.putExtra("key_selflist_name", playListName);
                intent.putExtra("key_selflist_picture_info", playListPicInfo);
                intent.putExtra("key_selflist_sharedfalg", shareFlag);
                intent.putExtra("key_selflist_listentimes", listenTimes);
                // Request code 2 is the same number as this case; the result goes back to the
                // activity.
                activity.startActivityForResult(intent, 2);
                break;

            case 3:
                if (activity.accountLogic.isLoggedIn()) {
                    // msg.obj must be a ListItemData whose list result info and core info are
                    // non-null.
                    ListResultInfo listResultInfo = ((ListItemData) msg.obj).getListResultInfo();

                    String listCode = listResultInfo.getCoreInfo().getListCode();
                    String listName = listResultInfo.getCoreInfo().getListName();
                    String listPhotoUrl = AppTool.getPictureWebIconUrl(listResultInfo.getPicture());
                    String listType = listResultInfo.getCoreInfo().getListType();
                    String listSubType = listResultInfo.getCoreInfo().getSubListType();

                    intent = new Intent(activity, ListDetailActivity.class);
                    intent.putExtra("key_list_id", listCode);
                    intent.putExtra("key_list_name", listName);
                    intent.putExtra("key_list_photourl", listPhotoUrl);
                    intent.putExtra("key_list_type", listType);
                    intent.putExtra("key_list_sublist_type", listSubType);
                    intent.putExtra("key_list_creator_name", listResultInfo.getOwnerNick());
                    intent.putExtra("key_show_creator", true);
                    intent.putExtra("key_need_refresh_listinfo", false);
                    intent.putExtra("key_list_listen_times", listResultInfo.getListenTimes());
                    activity.startActivity(intent);
                    // Here the tip is marked after the page starts, unlike cases 1, 5 and 7, which
                    // mark it first.
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoritesyslist_tip, null, false);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 4:
                if (activity.accountLogic.isLoggedIn()) {
                    AlbumInfo albumInfoObj = ((ListItemData) msg.obj).getAlbumInfo();

                    String albumId = albumInfoObj.getAlbumCode();
                    String albumName = albumInfoObj.getAlbumName();
                    // Album and list pictures go through AppTool.getPictureWebIconUrl to become a
                    // URL string extra, while case 2 uses JsonUtil.
                    String albumPhotoUrl = AppTool.getPictureWebIconUrl(albumInfoObj.getPictureInfo());

                    intent = new Intent(activity, AlbumDetailActivity.class);
                    intent.putExtra("key_album_id", albumId);
                    intent.putExtra("key_album_name", albumName);
                    intent.putExtra("key_album_photourl", albumPhotoUrl);
                    activity.startActivity(intent);
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoritealbum_tip, null, false);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 5:
                if (activity.accountLogic.isLoggedIn()) {
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoriteartist_tip, null, false);
                    Intent singerIntent = new Intent(activity, FavoriteSingerListActivity.class);
                    // Request code 5 differs from case 2's code 2, so the activity can tell the
                    // two results apart.
                    activity.startActivityForResult(singerIntent, 5);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 6:
                if (activity.accountLogic.isLoggedIn()) {
                    activity.openActivity(PurchaseSongListActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 7:
                if (activity.accountLogic.isLoggedIn()) {
                    TipManager.getInstance().setTipShown(TipType.mymusic_mygift_purchased, null, false);
                    activity.openActivity(MyGiftsActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            // Cases 8 and 9 only toggle showAllItems and rebuild the list, and neither needs a
            // login.
            case 8:
                activity.showAllItems = true;
                activity.refreshItemList();
                break;

            case 9:
                activity.showAllItems = false;
                activity.refreshItemList();
                break;

            case 10:
                activity.openActivity(LocalMusicActivity.class);
                break;

            case 11:
                // selectedItem is set first, so it already holds this item when registerCallback
                // runs.
                activity.selectedItem = (ListItemData) msg.obj;
                activity.registerCallback();
                break;

            case 12:
                if (activity.accountLogic.isLoggedIn()) {
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, false);
                    activity.openActivity(RecentSongListActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 13:
                if (activity.accountLogic.isLoggedIn()) {
                    activity.openActivity(RingtoneSongListActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 14:
                if (activity.accountLogic.isLoggedIn()) {
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, false);
                    activity.openActivity(OfflineStreamingActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 16:
                if (activity.accountLogic.isLoggedIn()) {
                    activity.openActivity(MyUploadedSongsActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            case 17:
                if (activity.accountLogic.isLoggedIn()) {
                    activity.openActivity(MyPageActivity.class);
                } else {
                    activity.startLoginForRefresh();
                }
                break;

            default:
                break;
        }
    }
}
