/*
 * Refreshes the sections of MyActivity. Each section's query runs when refreshAll is set or when
 * that section's tip is shown. Afterwards it stores the number of pending download tasks under
 * key_offline_song_num. It then posts MyActivityUiRefresher to the UI thread so the activity
 * redraws its item counts.
 */
package com.music.base.ui.account.userinfo;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.ability.store.SettingsStore;

import java.util.List;

class MyActivityRefreshTask implements Runnable {
    /**
     * Used both to start the section queries and, through MyActivityUiRefresher, to redraw the
     * counts.
     */
    final MyActivity activity;

    final boolean refreshAll;

    MyActivityRefreshTask(MyActivity act, boolean refreshAll) {
        activity = act;
        this.refreshAll = refreshAll;
    }

    @Override
    public void run() {

        // The favorites query runs when refreshAll is set or any of the three favorites tips is
        // shown. Each following block applies the same rule to one section and one tip.
        if (refreshAll || TipManager.getInstance().isTipShown(TipType.mymusic_favoritealbum_tip, null)
                || TipManager.getInstance().isTipShown(TipType.mymusic_favoritesyslist_tip, null)
                || TipManager.getInstance().isTipShown(TipType.mymusic_favoriteSharedUserPlayList_tip, null)) {
            // 我的收藏专辑、收藏歌单和共享歌单
            activity.queryFavoritePlaylistAndAlbum();
        }

        if (refreshAll || TipManager.getInstance().isTipShown(TipType.mymusic_selflist_tip, null)) {
            // 我的创建歌单
            activity.querySelfLists();
        }

        if (refreshAll || TipManager.getInstance().isTipShown(TipType.mymusic_favoritesong_tip, null)) {
            // 我的收藏
            activity.queryFavoriteSongs();
        }

        if (refreshAll || TipManager.getInstance().isTipShown(TipType.myplaylist_favoriteartist_tip, null)) {
            // 我的收藏歌手
            activity.queryFavoriteSingers();
        }

        if (refreshAll || TipManager.getInstance().isTipShown(TipType.mymusic_myuploaded_songs_tip, null)) {
            activity.queryMusicList();
        }

        DownloadTaskManager downloadTaskManager = (DownloadTaskManager) LogicCenter.getInstance()
                .getLogic(LogicModuleType.DownloadLogic);
        List<DownloadTask> taskList = downloadTaskManager.getPendingTasks();

        // A null task list counts as 0. The count is stored as a string, so 3 pending tasks store
        // "3".
        int localCount = taskList == null ? 0 : taskList.size();
        // 本地
        SettingsStore.getInstance().putString(
                "key_offline_song_num", String.valueOf(localCount));

        downloadTaskManager.getTasksByUrlType(DownloadTask.UrlType.full);

        // Posted only after every chosen query has been started and the count has been stored.
        activity.runOnUiThread(new MyActivityUiRefresher(this));
    }
}
