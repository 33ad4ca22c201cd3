/*
 * Counts the songs in the detail activity's musicList that have at least one download task. The
 * count is stored as a string under a settings key that ends with listTitle. The task map from
 * downloadLogic and musicList are both read directly from the activity.
 */
package com.music.base.ui.music.detail;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsStore;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.List;
import java.util.Map;

/**
 * Offline Item Count Task
 * 
 */
class OfflineCountTask implements Runnable
{
    final BaseDetailActivity detailActivity;

    OfflineCountTask(BaseDetailActivity detailActivity)
    {
        this.detailActivity = detailActivity;
    }

    @Override
    public void run()
    {
        Map<String, List<DownloadTask>> map = detailActivity.downloadLogic.getAllTaskMap();
        int offlineMusicNumber = 0;
        // A null or empty song list or task map skips the loop, so "0" is stored.
        if (null != detailActivity.musicList && !detailActivity.musicList.isEmpty() && null != map && !map.isEmpty())
        {
            for (MusicContent song : detailActivity.musicList)
            {
                String key = AppTool.getProvisionCode(song, ResourceType.FullTrack);
                if (!StringUtils.isEmpty(key))
                {
                    List<DownloadTask> list = map.get(key);
                    // A song counts once however many tasks its key maps to, and songs with an
                    // empty provision code are skipped.
                    if (null != list && !list.isEmpty())
                    {
                        offlineMusicNumber++;
                    }
                }
            }
        }
        Logger2.debug("BaseDetailActivity", "finish | offlineMusicNumber = " + offlineMusicNumber);
        SettingsStore.getInstance().putString("key_offline_song_num" + detailActivity.listTitle, String.valueOf(offlineMusicNumber));
    }

}
