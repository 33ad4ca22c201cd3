/*
 * Handles actions from the music list title bar. Only play-all does any work: it builds a playlist
 * from every track in the adapter, hands it to the player and redraws the list. Select-all and
 * menu clicks do nothing.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.music.base.util.ToastUtil;
import com.music.base.widget.MusicListTitleListener;

import java.util.List;

class PlayAllClickListener implements MusicListTitleListener {

    final HomeMusicMoreActivity activity;

    PlayAllClickListener(HomeMusicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectAllChanged() {

    }

    @Override
    public void onPlayAll() {
        // Without an adapter there are no tracks to play, so the click is dropped.
        if (activity.musicAdapter == null) {
            return;
        }
        List<MusicContent> contentList = activity.musicAdapter.getMusicContents();
        if (!contentList.isEmpty()) {
            // The playlist is named with the activity's cache key.
            MusicPlayList list = MusicPlayList.createPlayList(activity.cacheKey, contentList, 0);
            activity.playerLogic.setPlayList(list);
            // Redraws the rows after the player's playlist is replaced.
            activity.musicAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("function is disable");
        }

    }

    @Override
    public void onMenuClick() {

    }

}
