/*
 * Builds the device's local song list from three sources and notifies registered callbacks.
 * startQuery runs QueryTask on a new thread. There, queryAllLocalMusic collects completed music
 * downloads, then pending offline downloads when includeOffline is set, then MediaStore audio, and
 * skips paths already taken from completed downloads. The result is posted through QueryHandler,
 * which clears queryRunning and calls dispatchSuccess on the handler's looper thread, where it is
 * cached in queryResult. The callback list is guarded by a static lock.
 */
package com.huawei.musiclogic.tools.localmusic;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData.LocalType;
import com.huawei.musiclogic.model.mymusic.LocalMusicInfo;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.util.PinyinUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.LocalDataStore;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Query local musics.
 */
public class LocalMusicLoader {
    private static final Object lock = new Object();

    /**
     * Set in dispatchSuccess on the handler thread; null until the first query completes.
     */
    LocalMusicQueryResult queryResult;

    /**
     * True from startQuery until QueryHandler receives the result; it is written on different
     * threads, hence volatile.
     */
    volatile boolean queryRunning;
    /**
     * Only true while notifyCallbacks holds the lock, so clearCallbacks sees it only when a
     * callback calls it re-entrantly on the notifying thread.
     */
    private boolean notifying;
    private List<LocalMusicCallback> callbacks = new ArrayList<LocalMusicCallback>();
    /**
     * Handler() binds to the Looper of the constructing thread, so the loader must first be
     * created on a thread that has one.
     */
    private Handler handler = new QueryHandler(this);
    /**
     * Looked up once, when the loader is constructed.
     */
    public DownloadTaskManager downloadManager = (DownloadTaskManager) LogicCenter
            .getInstance().getLogic(LogicModuleType.DownloadLogic);

    /**
     * When true, pending offline download tasks are added in queryAllLocalMusic.
     */
    private volatile boolean includeOffline = true;

    /**
     * A null or literal "null" songId counts as empty. Pinyin "zhou" with songId "12" gives
     * "ZHOU12", "7li" gives "#7LI", and an empty string gives "#". Uppercasing uses the root
     * locale.
     */
    public static String getSortKey(String hanyuStr, String songId) {
        if (songId == null || "null".equals(songId)) {
            songId = "";
        }
        String str = PinyinUtil.toPinyin(hanyuStr) + songId;
        String key = "#";
        if (StringUtils.isEmpty(str)) {
            return key;
        } else {
            // keys starting with a digit get a "#" prefix
            if (StringUtils.isDigitStart(str, false)) {
                return ("#" + str).toUpperCase(Locale.ROOT);
            }
            return str.toUpperCase(Locale.ROOT);
        }
    }

    /**
     * Refresh local list.
     *
     * @param context Context
     */
    public void startQuery(Object context) {
        // Every registered callback gets onQueryFailed before the running check, including when a
        // query is already in progress.
        notifyCallbacks(false);
        if (queryRunning) {
            Logger2.debug("LogicMusicTools", "query task running");
            return;
        } else {
            queryRunning = true;
        }

        QueryTask task = new QueryTask(this);
        new Thread(task).start();
    }

    /**
     * Get instance of LocalMusicLoader.
     *
     * @return LocalMusicLoader
     */
    public static LocalMusicLoader getInstance() {
        return LoaderHolder.instance;
    }

    void dispatchSuccess(LocalMusicQueryResult result) {
        Logger2.debug("LogicMusicTools", "fireSuccessMsg | obtainMessage");
        queryResult = result;
        notifyCallbacks(true);
    }

    public LocalMusicQueryResult getQueryResult() {
        return queryResult;
    }

    /**
     * Runs on the QueryTask thread. Completed downloads fill the path set first, so offline tasks
     * and MediaStore entries with the same path are skipped.
     */
    final void queryAllLocalMusic() {
        Logger2.debug("LogicMusicTools", "queryAllLocalMusicBackground begin");
        List<LocalMusicData> list = new ArrayList<>();
        List<DownloadTask> downloadTasks = downloadManager.getAllTasks();
        HashSet<String> set = new HashSet<>();
        parseNormalDownloads(downloadTasks, list, set);
        if (includeOffline) {
            List<DownloadTask> downloadPendings = downloadManager.getPendingTasks();
            parseOfflineDownloads(downloadPendings, list, set);
        }
        addOtherLocalMusic(list, set);
        LocalMusicQueryResult result = new LocalMusicQueryResult();
        result.setAllLocalMusicData(list);
        result.extractAlbumAndSinger();
        Logger2.debug("LogicMusicTools", "queryAllLocalMusicBackground end");
        result.extractFolders();
        // Message code 1 is the only one QueryHandler acts on; the count below includes songs from
        // all three sources.
        handler.obtainMessage(1, result).sendToTarget();
        LocalDataStore.getInstance().put("key_local_list_song_num", String.valueOf(list.size()));
    }

    private void parseNormalDownloads(List<DownloadTask> allDoneDownloadTasks,
            List<LocalMusicData> list, Set<String> localPathIgnores) {
        Logger2.debug("LogicMusicTools", "parseNormalDownloadData begin");
        if (allDoneDownloadTasks == null) {
            Logger2.debug("LogicMusicTools", "parseNormalDownloadData allDoneDownloadTasks" + " = null");
            return;
        }
        Logger2.debug("LogicMusicTools", "parseNormalDownloadData | allDoneDownloadTasks = "
                + allDoneDownloadTasks.size());
        for (DownloadTask task : allDoneDownloadTasks) {
            if (task == null) {
                continue;
            } else if (!FileUtils.isFileExist(task.getLocalPath())) {
                Logger2.warn("LogicMusicTools", "file does not exsit.");
                continue;
            } else if (Status.Complete == task.getStatus() && DownloadType.MusicDownload == task.getDownloadType()) {
                list.add(LocalMusicData.createLocalData(task, LocalType.download));
                localPathIgnores.add(task.getLocalPath());
            }
        }
        Logger2.debug("LogicMusicTools", "parseNormalDownloadData end");
    }

    private void parseOfflineDownloads(List<DownloadTask> allDoneOfflineTasks,
            List<LocalMusicData> list, Set<String> localPathIgnores) {
        Logger2.debug("LogicMusicTools", "parseOfflineDownloadData begin");
        if (allDoneOfflineTasks == null) {
            Logger2.debug("LogicMusicTools", "parseOfflineDownloadData | allDoneOfflineTasks = null");
            return;
        }
        Logger2.debug("LogicMusicTools", "parseOfflineDownloadData | allDoneOfflineTasks = "
                + allDoneOfflineTasks.size());
        for (DownloadTask task : allDoneOfflineTasks) {
            if (task == null) {
                continue;
            } else {
                String localPath = task.getLocalPath();
                // Offline paths are not added to the ignore set, so they are only deduplicated
                // against completed downloads.
                if (localPath != null && !localPathIgnores.contains(localPath) && FileUtils
                        .isFileExist(localPath)) {
                    list.add(LocalMusicData.createLocalData(task, LocalType.offline));
                }
            }
        }
        Logger2.debug("LogicMusicTools", "parseOfflineDownloadData end");
    }

    private void addOtherLocalMusic(List<LocalMusicData> list, Set<String> localPathIgnores) {
        Logger2.debug("LogicMusicTools", "queryOtherLocalMusic begin");
        Context context = (Context) SdkConfig.getInstance().getContext();
        List<LocalMusicInfo> localMusics = queryLocalMusicInfos(context);
        // queryLocalMusicInfos returns an empty list rather than null, so size() here is safe.
        Logger2.debug("LogicMusicTools", "queryOtherLocalMusic | localMusics = " + localMusics.size());
        for (LocalMusicInfo info : localMusics) {
            if (info != null) {
                if (!localPathIgnores.contains(info.getMusicPath())) {
                    list.add(toLocalMusicData(info));
                }
            }
        }
        Logger2.debug("LogicMusicTools", "queryOtherLocalMusic end");
    }

    /**
     * Column order matters: queryLocalMusicInfos reads _data at index 5 and mime_type at index 8.
     */
    private static final String[] projection = new String[]{
            "title",
            "duration",
            "artist",
            "_id",
            "_display_name",
            "_data",
            "album",
            "album_id",
            "mime_type"};

    private LocalMusicData toLocalMusicData(LocalMusicInfo info) {
        LocalMusicData data = new LocalMusicData();
        data.setLocalType(LocalType.local);
        data.setLocalMusicInfo(info);
        data.fillByOtherLocalMusic();
        return data;
    }

    /**
     * Returns only rows of at least 512000 bytes, sorted by MediaStore's default audio order; the
     * result may be null.
     */
    private Cursor queryAudioCursor(Context context) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                "_size>='512000'",
                null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    public List<LocalMusicInfo> queryLocalMusicInfos(Context context) {
        List<LocalMusicInfo> result = new ArrayList<>();
        Cursor cursor = queryAudioCursor(context);
        // A null cursor or an empty result gives an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(5);
                if (isValidMusicPath(path)) {
                    String mimeType = cursor.getString(8);
                    // WAV rows are dropped by mime type even after they pass the path check.
                    if (!"audio/x-wav".equals(mimeType)) {
                        result.add(LocalMusicInfo.localMusicDataByCursor(cursor));
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * A path counts only if it is non-empty, ends in lowercase .mp3 and does not contain the
     * offline cache directory; for example, song.MP3 is rejected.
     */
    private boolean isValidMusicPath(String path) {
        return (!StringUtils.isEmpty(path) && !path.contains(StoragePaths.getInstance()
                .getOfflineCacheDir()) && path.endsWith(".mp3"));
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // The URI's own path is the fallback when the query returns no cursor or no rows.
        String path = uri.getPath();
        String[] proj = {"_data"};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            // If several rows match, the last row's _data wins.
            do {
                path = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }

    public void addCallback(LocalMusicCallback listener) {
        // A null listener is ignored, and a listener already present by equals is not added again.
        if (listener != null) {
            synchronized (lock) {
                if (!callbacks.contains(listener)) {
                    callbacks.add(listener);
                }
                Logger2.debug("LogicMusicTools", "mLocalCallbackList size = " + callbacks.size());
            }
        }
    }

    private void notifyCallbacks(boolean isSucc) {
        synchronized (lock) {
            notifying = true;
            // The size is fixed before the loop, so a listener added re-entrantly by a callback is
            // not called in this pass.
            int size = callbacks.size();
            for (int i = 0; i < size; i++) {
                LocalMusicCallback callback = callbacks.get(i);
                if (callback != null) {
                    if (isSucc) {
                        callback.onQuerySucceeded(null);
                    } else {
                        callback.onQueryFailed();
                    }
                }
            }
            notifying = false;
        }
    }

    public void clearCallbacks() {
        synchronized (lock) {
            // A clear requested from inside a callback during notification does nothing, which
            // keeps the running loop's indexes valid.
            if (!notifying) {
                if (callbacks != null) {
                    callbacks.clear();
                }
            }
        }
    }
}
