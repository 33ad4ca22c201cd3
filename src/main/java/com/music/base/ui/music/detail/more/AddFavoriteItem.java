package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadListener2;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.R;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.List;

/**
 * Entry that first fetches the user's playlists and then shows the add-to-playlist menu for this
 * content.
 */
public class AddFavoriteItem extends PopupMenuItem{
    MusicContent musicContent;
    Handler handler;
    private MyMusicLogic myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);

    DataFetcher<PlayListInfo> playListFetcher;


    public AddFavoriteItem(Context context, MusicContent musicContent,Handler handler){
        this.context = context;
        this.musicContent = musicContent;
        this.handler = handler;

        setIconRes(R.drawable.more_move_selector);
        setLabel(this.context.getString(R.string.my_favorite));
        setListener(new AddFavoriteClickListener(this));
    }

    /**
     * The dialog closes on either outcome. On success the result goes to showPlaylistMore along
     * with the handler and model. On failure the result toast is shown and its string form goes to
     * showToast.
     */
    final void addFavorite() {
        DownloadDispatcher fetchCallback = new DownloadDispatcher("AddFavoriteItem", new DownloadListener2() {
            @Override
            public void onComplete(DownloadRequest2 downloadRequest2) {
                dismissDialog();

                if (downloadRequest2.success) {
                    // Unchecked cast, so the reply to setPublic must carry a List of PlayListInfo.
                    final List<PlayListInfo> playLists = (List<PlayListInfo>) downloadRequest2.getResult();
                    MusicMoreManager.getInstance().showPlaylistMore(context,musicContent,playLists,handler,
                            model);
                }else {
                    ToastUtil.showResultToastShort(downloadRequest2);
                    showToast(String.valueOf(downloadRequest2));
                }
            }
        });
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
