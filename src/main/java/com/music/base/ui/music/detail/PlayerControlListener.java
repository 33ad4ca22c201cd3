/*
 * Title-bar listener for the detail screens. Play-all builds a play list from the adapter's songs,
 * tagged with the activity's sortKey, and hands it to the player logic. The menu and select-all
 * callbacks go to onEditClick and refreshSelection.
 */
package com.music.base.ui.music.detail;

import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ToastUtil;
import com.music.base.widget.MusicListTitleListener;

import java.util.List;

class PlayerControlListener implements MusicListTitleListener {

    final BaseDetailActivity activity;

    PlayerControlListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayAll() {
        // With no adapter, play-all does nothing at all, not even a toast.
        if (null != activity.adapter) {
            List<MusicContent> contentLst = activity.adapter.getMusicContents();
            if (!contentLst.isEmpty()) {
                // The play list is rebuilt from the adapter's current songs on every tap.
                MusicPlayList playList = MusicPlayList.createPlayList(activity.sortKey, contentLst, 0);
                activity.playerLogic.setPlayList(playList);
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty song list shows a toast instead of setting a play list.
                ToastUtil.showToast("function is disable");
            }
        }
    }

    @Override
    public void onMenuClick() {
        activity.onEditClick();
    }

    @Override
    public void onSelectAllChanged() {
        activity.refreshSelection();
    }
}
