package com.music.base.ui.app.setting;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musicsdk.ability.store.PreferenceStore;

/**
 * Deletes the selected caches and posts a result code to activity.handler. Tasks of each type are
 * cancelled before their directory is deleted.
 */
class ClearCacheRunnable implements Runnable {

    final ClearCacheActivity activity;

    ClearCacheRunnable(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Result codes: 1000 for offline only or nothing selected, 1001 for cache only, 1002 for
        // both. ClearCacheHandler shows the same toast for every code.
        int resultType = 1000;
        // Clear offline music
        if (activity.offlineSelected) {
            // Cancel all offline download tasks
            activity.downloadLogic.clearTasksByType(DownloadTask.DownloadType.OfflineStreaming);
            // Delete all offline music files.
            FileUtils2.deleteDir(StoragePaths.getInstance().getOfflineCacheDir());
            // Reset offline music number as zero
            PreferenceStore.getInstance().put("key_offline_song_num", "0");
        }

        // Clear music cache.
        if (activity.cacheSelected) {
            // Lyric downloads and files are cleared with the music cache, not as a separate
            // choice.
            activity.downloadLogic.clearTasksByType(DownloadTask.DownloadType.MusicCache);
            // Detele all music cache files
            FileUtils2.deleteDir(StoragePaths.getInstance().getMusicCacheDir());

            // Delete lyric cache files
            activity.downloadLogic.clearTasksByType(DownloadTask.DownloadType.Lyric);
            FileUtils2.deleteDir(StoragePaths.getInstance().getLyricDir());

            resultType = 1001;
        }

        // Select both offline music and music cache
        if (activity.offlineSelected && activity.cacheSelected) {
            // Overrides 1001 when both boxes were selected.
            resultType = 1002;
        }

        // Send result code in handler message
        activity.handler.sendEmptyMessage(resultType);
    }
}
