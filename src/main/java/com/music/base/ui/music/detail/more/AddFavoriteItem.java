/*
 * A popup menu entry that, when tapped, asks the MyMusicLogic service from LogicCenter for the
 * user's playlists through a DownloadDispatcher. The track and Handler given to the constructor
 * are kept so the reply side can build the next menu from them, together with this item's context
 * and model. The click goes through AddFavoriteClickListener, which records the model before
 * calling addFavorite.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.R;
import com.music.base.util.LoginStarter;
import com.music.base.widget.popup.PopupMenuItem;


public class AddFavoriteItem extends PopupMenuItem{
    MusicContent musicContent;
    Handler handler;
    private MyMusicLogic myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);

    DataFetcher<PlayListInfo> playListFetcher;


    /**
     * context is the field inherited from PopupMenuItem, and it must be assigned before the label
     * lookup below reads it.
     */
    public AddFavoriteItem(Context context, MusicContent musicContent,Handler handler){
        this.context = context;
        this.musicContent = musicContent;
        this.handler = handler;

        setIconRes(R.drawable.more_move_selector);
        setLabel(this.context.getString(R.string.my_favorite));
        setListener(new AddFavoriteClickListener(this));
    }

    /**
     * Queries the user's playlists; AddFavoriteCallback fetches them and DataFetchCallback hands
     * them to showPlaylistMore.
     */
    final void addFavorite() {
        DownloadDispatcher fetchCallback = new DownloadDispatcher("AddFavoriteItem", new AddFavoriteCallback(this));
        myMusicService.setPublic(fetchCallback,true);
    }

    void showToast(String msg) {
        LoginStarter.startLoginWithCommand(context, msg);
    }

    @Override
    protected String getModelTitle() {
        return context.getString(R.string.my_favorite);
    }
}
