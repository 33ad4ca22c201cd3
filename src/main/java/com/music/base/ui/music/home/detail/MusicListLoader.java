/*
 * Builds the row states for a music list from a raw list of ContentSimpleInfo items, attaching the
 * first matching download task to each track. It then posts the finished list to the UI thread
 * through a MusicListUpdater. Each run builds a new list, so a null input still posts an empty
 * list to the updater.
 */
package com.music.base.ui.music.home.detail;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.detail.model.DetailItemState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MusicListLoader implements Runnable {

    final HomeMusicMoreActivity activity;

    /**
     * A raw list: each element is cast to ContentSimpleInfo in run, so elements of any other type
     * fail there.
     */
    final List items;

    MusicListLoader(HomeMusicMoreActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        List<DetailItemState> list = new ArrayList<>();
        if (items != null) {
            // The task map is read once per run and shared by every item's lookup.
            Map<String, List<DownloadTask>> downloadMap = activity.downloadLogic.getTaskMap();
            for (ContentSimpleInfo nextInfo : (List<ContentSimpleInfo>) items) {
                // Null entries and entries without music content produce no row.
                if (nextInfo == null || nextInfo.getMusicContent() == null) {
                    continue;
                }
                DetailItemState info = new DetailItemState();
                MusicContent content = nextInfo.getMusicContent();
                info.setContent(content);
                // The row is added before the download lookup, so every track appears even when no
                // task matches it.
                list.add(info);
                if (downloadMap == null || downloadMap.isEmpty()) {
                    continue;
                }
                // Tasks are keyed by the track's full-track provision code; without a code no task
                // can be matched.
                String key = AppTool.getProvisionCode(content, ResourceType.FullTrack);
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                List<DownloadTask> taskList = downloadMap.get(key);
                if (taskList == null || taskList.isEmpty()) {
                    continue;
                }
                // Only the first task in a key's list is attached; any others are ignored.
                info.setDownloadTask(taskList.get(0));
            }
        }
        activity.runOnUiThread(new MusicListUpdater(this, list));
    }

}
