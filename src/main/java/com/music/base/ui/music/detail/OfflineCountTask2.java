/*
 * Builds the list rows for one page of songs and counts how many of them already have a download
 * task. Each MusicContent is wrapped in a DetailItemState, which gets the first task found under
 * the song's full-track provision code. The count is stored in PreferenceStore under a key ending
 * in the activity's listTitle. An AdapterUpdateTask is then posted with the rows and hasMore, and
 * it updates the screen.
 */
package com.music.base.ui.music.detail;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musicsdk.ability.store.PreferenceStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.ui.music.detail.model.DetailItemState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * It is used to compute offline song number of current page
 */
class OfflineCountTask2 implements Runnable {

    final BaseDetailActivity activity;

    final List musicList;

    /**
     * Not used here; AdapterUpdateTask reads it and sets it on the list view.
     */
    final boolean hasMore;

    OfflineCountTask2(BaseDetailActivity activity, List musicList, boolean hasMore) {
        this.activity = activity;
        this.musicList = musicList;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        int offlineNumber = 0;

        List<DetailItemState> itemInfos = new ArrayList<DetailItemState>();
        Map<String, List<DownloadTask>> downloadTasks = activity.downloadLogic.getAllTaskMap();

        // A null or empty page leaves activity.musicList as it was and posts no rows, so the count
        // stays 0 and the empty view appears.
        if (musicList != null && !musicList.isEmpty()) {
            // The activity gets its own new list for this page, replacing the one it held before.
            activity.musicList = new ArrayList<MusicContent>();
            activity.musicList.addAll(musicList);

            // find offline music number
            for (Object obj : musicList) {
                MusicContent musicContent = (MusicContent) obj;
                DetailItemState item = new DetailItemState();
                item.setContent(musicContent);
                itemInfos.add(item);

                // With no tasks at all, every row is still added but none is counted: 5 songs and
                // an empty map give 5 rows and a count of 0.
                if (null == downloadTasks || downloadTasks.isEmpty()) {
                    continue;
                }
                // Songs whose provision code is empty get no task and are not counted.
                String key = AppTool.getProvisionCode(musicContent, ResourceType.FullTrack);
                if (!StringUtils.isEmpty(key)) {
                    List<DownloadTask> taskList = downloadTasks.get(key);
                    if (null != taskList && !taskList.isEmpty()) {
                        // Only the first task is attached, and each song adds at most one: songs
                        // with 2, 0 and 1 tasks give a count of 2.
                        item.setDownloadTask(taskList.get(0));
                        offlineNumber++;
                    }
                }
            }
        }

        Logger2.debug("BaseDetailActivity", "offlineMusicNumber = " + offlineNumber);
        // The count is stored as a string, one entry per listTitle.
        PreferenceStore.getInstance().putString("key_offline_song_num" + activity.listTitle, String.valueOf(offlineNumber));
        // Adapter and view changes are posted with runOnUiThread rather than made inside run.
        activity.runOnUiThread(new AdapterUpdateTask(this, itemInfos));
    }
}
