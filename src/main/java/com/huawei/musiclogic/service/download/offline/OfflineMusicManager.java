/*
 * Keeps the in-memory offline-music state: finished tasks grouped into album, playlist and
 * single-music queues, and a queue of running tasks. addOfflineInfo stores one offline entry: it
 * saves one row per song and queues a download task for every song. syncOfflineCache rebuilds all
 * queues from the database rows and the download manager's task lists, then tells listeners.
 * startSync runs that rebuild on a new thread. OfflineTaskObserver shares lock and unfinishedTasks
 * so it can decide between a plain state notice and a full rebuild.
 */
package com.huawei.musiclogic.service.download.offline;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.download.db.ForeignKeyUtils;
import com.huawei.musiclogic.service.download.offline.bean.MusicOfflineInfo;
import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.service.download.offline.db.OfflineDbMgr;
import com.huawei.musiclogic.service.download.offline.task.AsyncOfflineTask;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.ability.store.PreferenceStore;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OfflineMusicManager {
    /**
     * Created eagerly at class initialization, so the constructor's module lookups happen then,
     * once. Later changes in LogicCenter are not seen.
     */
    private static OfflineMusicManager instance = new OfflineMusicManager();
    /**
     * These three queues are replaced only as a group under lock, or cleared by clearQueues. Album
     * and playlist entries stay whole infos, while music entries are the flattened tasks.
     */
    private Queue<MusicOfflineInfo> albumQueue = new ConcurrentLinkedQueue<MusicOfflineInfo>();
    private Queue<MusicOfflineInfo> playlistQueue = new ConcurrentLinkedQueue<MusicOfflineInfo>();
    private Queue<DownloadTask> musicQueue = new ConcurrentLinkedQueue<DownloadTask>();

    /**
     * Package-visible so OfflineTaskObserver can compare its size against each new task list while
     * holding lock. It is kept sorted by task id.
     */
    Queue<DownloadTask> unfinishedTasks = new ConcurrentLinkedQueue<DownloadTask>();
    /**
     * Each listener is told of a rebuild via postStart, of an added entry via postPause, and of a
     * state change via postStop.
     */
    private Queue<AsyncOfflineTask> offlineListeners = new ConcurrentLinkedQueue<AsyncOfflineTask>();

    private OfflineTaskObserver taskObserver = new OfflineTaskObserver(this);
    /**
     * Guards compound updates: clear-then-addAll on the queues and the observer's size check. The
     * queues are concurrent on their own, but the lock keeps readers from seeing a half-swapped
     * set.
     */
    final Object lock = new Object();

    private DownloadTaskManager downloadLogic;
    private ApplicationLogicApi applicationLogic;

    private OfflineMusicManager() {
        downloadLogic = (DownloadTaskManager) LogicCenter.getInstance()
                .getLogic(LogicModuleType.DownloadLogic);
        applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance()
                .getLogic(LogicModuleType.ApplicationLogic);
    }

    public static OfflineMusicManager getInstance() {
        return instance;
    }

    /**
     * Returns at once, while the rebuild runs on its own unnamed thread. Several calls can run
     * rebuilds at the same time.
     */
    public void startSync() {
        Logger2.verbose("OfflineMusicMgr", "mOfflineTaskObserver = " + taskObserver);
        final Thread syncThread = new Thread(new SyncCacheRunnable(this));
        syncThread.start();
    }

    /**
     * Clears all four queues in one locked step. Listeners are not notified.
     */
    public void clearQueues() {
        synchronized (lock) {
            albumQueue.clear();
            musicQueue.clear();
            playlistQueue.clear();
            unfinishedTasks.clear();
        }
    }

    /**
     * Returns silently for null info or null type. Otherwise it records the type as the recent
     * one, stamps the creation time before the rows are generated from the info, and persists
     * rows. It then queues tasks and notifies listeners in that order.
     */
    final void addOfflineInfo(final MusicOfflineInfo offlineInfo) {
        final String tag = "OfflineMusicMgr";
        if (offlineInfo == null || offlineInfo.getOfflineType() == null) {
            return;
        }
        // Stored as the decimal string of the type's getValue(), overwriting the previous value.
        PreferenceStore.getInstance().put("KEY_RECENT_OFFLINE_TYPE",
                String.valueOf(offlineInfo.getOfflineType().getValue()));
        offlineInfo.setCreateTime(System.currentTimeMillis());
        final List<MusicContent> musicList = offlineInfo.getMusicList();
        final List<OfflineDbItem> updateList = new ArrayList<OfflineDbItem>();
        final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        // Read once, so every task created in this call shares the same quality.
        DownloadTask.QualityType quality = applicationLogic.getQualityType();
        for (MusicContent item : musicList) {
            // genarate tasks
            DownloadTask task = DownloadTask
                    .genOfflineStreamingTask(item, ResourceType.FullTrack,
                            quality, DownloadTask.UrlType.full);
            tasks.add(task);

            // genarate offline items
            OfflineDbItem dbItem = OfflineDbItem.genDbItemByOfflineInfo(offlineInfo);
            String foreignKey = ForeignKeyUtils.getProvisionKey(task);
            dbItem.setForeignKey(foreignKey);
            // Only the row is skipped. The task was already added, so 3 songs with one missing key
            // give 3 tasks but 2 rows.
            if (StringUtils.isEmpty(dbItem.getForeignKey())) {
                Logger2.warn(tag,
                        "syncOfflineMusics, no foreign key, ignore, name = " + dbItem.getName());
                continue;
            }
            updateList.add(dbItem);
        }
        // The rows are written before the tasks are handed to downloadLogic, and listeners are
        // told only after both steps.
        OfflineDbMgr.getInstance().insertOrUpdate(updateList);
        downloadLogic
                .addTasks(null, tasks.toArray(new DownloadTask[tasks.size()]));
        notifyOfflineAdd();
    }

    /**
     * Groups each valid database row into one MusicOfflineInfo per type and catalog id. It
     * attaches the pending task that shares the row's foreign key, then routes each group to its
     * queue. Nothing is swapped in or notified until the whole scan is done.
     */
    final void syncOfflineCache() {
        final String tag = "OfflineMusicMgr";
        // collect finish task list
        Map<String, MusicOfflineInfo> finishOfflineMap = new HashMap<String, MusicOfflineInfo>();
        List<String> finishKeyList = new ArrayList<String>();
        List<OfflineDbItem> dbItemList = OfflineDbMgr.getInstance().queryAll();
        if (dbItemList != null) {
            Map<String, DownloadTask> finishTaskMap = getTaskMapByForeignKey();
            for (final OfflineDbItem item : dbItemList) {
                // Rows with an unknown type code, a null foreign key or a null catalog id are
                // skipped. An empty foreign key still passes.
                if (MusicOfflineInfo.OfflineType.getOfflineType(item.getOfflineTypeInt()) == null) {
                    continue;
                }
                if (item.getForeignKey() == null || item.getCatelogid() == null) {
                    continue;
                }
                Logger2.debug(tag,
                        "syncUpdateCacheOfflines, offlineDbItem, name: " + item.getName()
                                + ", offlineTime: " + item.getOfflineTime());
                // Rows sharing type and catalog id share one info. With three rows, two of them
                // alike, there are two infos, and finishKeyList keeps them in first-seen order.
                String hashKey = item.getOfflineType() + "|" + item.getCatelogid();
                MusicOfflineInfo offlineInfo = finishOfflineMap.get(hashKey);
                if (offlineInfo == null) {
                    offlineInfo = MusicOfflineInfo.genOfflineInfoByDbItem(item);
                    // If no info can be built from the row, that row is dropped. A later row with
                    // the same key will try again.
                    if (offlineInfo == null) {
                        continue;
                    }
                    finishOfflineMap.put(hashKey, offlineInfo);
                    finishKeyList.add(hashKey);
                }
                // if finish, add task to offlineInfo
                if (finishTaskMap.containsKey(item.getForeignKey())) {
                    offlineInfo.addFinishTask(finishTaskMap.get(item.getForeignKey()));
                }
            }
        }

        // generate finish queue
        List<MusicOfflineInfo> deAlbumList = new ArrayList<MusicOfflineInfo>();
        List<MusicOfflineInfo> dePlaylistList = new ArrayList<MusicOfflineInfo>();
        List<DownloadTask> deMusicList = new ArrayList<DownloadTask>();
        for (String hashKey : finishKeyList) {
            final MusicOfflineInfo offlineInfo = finishOfflineMap.get(hashKey);
            if (offlineInfo == null || offlineInfo.getOfflineType() == null) {
                continue;
            }
            // Sorted before routing, so Music entries reach musicQueue already in order. Types
            // other than Album, Playlist and Music are dropped by the default branch.
            offlineInfo.sortFinishTask();
            switch (offlineInfo.getOfflineType()) {
                case Album:
                    deAlbumList.add(offlineInfo);
                    break;
                case Playlist:
                    dePlaylistList.add(offlineInfo);
                    break;
                case Music:
                    deMusicList.addAll(offlineInfo.getFinishTask());
                    break;
                default:
                    break;
            }
        }

        // The running-task cache is refreshed before the finished queues are swapped. By the time
        // listeners get postStart, the observer's size comparison already uses the new running
        // list.
        updateUnfinishedCache();
        synchronized (lock) {
            albumQueue.clear();
            albumQueue.addAll(deAlbumList);

            playlistQueue.clear();
            playlistQueue.addAll(dePlaylistList);

            musicQueue.clear();
            musicQueue.addAll(deMusicList);
        }
        notifyCacheUpdate();
    }

    /**
     * Takes its own lock separately from the queue swap, so the two updates are not one atomic
     * step.
     */
    private void updateUnfinishedCache() {
        final String tag = "OfflineMusicMgr";
        final long start = System.currentTimeMillis();
        Logger2.debug(tag, "updateUnFinishOfflineCache");
        List<DownloadTask> unfinishedList = downloadLogic.getRunningTasks();
        if (unfinishedList != null) {
            // Sorts the returned list in place by ascending task id. A null list simply empties
            // unfinishedTasks.
            Collections.sort(unfinishedList, new TaskIdComparator(this));
        }
        synchronized (lock) {
            unfinishedTasks.clear();
            if (unfinishedList != null) {
                unfinishedTasks.addAll(unfinishedList);
            }
        }
        Logger2.debug(tag,
                "updateUnFinishOfflineCache, cost: " + (System.currentTimeMillis() - start));
    }

    /**
     * Keys each pending task by its provision key, skipping empty keys. When two tasks share a
     * key, the later one in the list wins.
     */
    private Map<String, DownloadTask> getTaskMapByForeignKey() {
        Map<String, DownloadTask> taskMap = new HashMap<String, DownloadTask>();
        final List<DownloadTask> finishTasks = downloadLogic.getPendingTasks();
        if (finishTasks != null) {
            for (DownloadTask task : finishTasks) {
                String key = ForeignKeyUtils.getProvisionKey(task);
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                taskMap.put(key, task);
            }
        }
        return taskMap;
    }

    /**
     * Runs on the caller's thread. Each listener's postStart is called in queue order.
     */
    private void notifyCacheUpdate() {
        Logger2.debug("OfflineMusicMgr", "callbackOfflineCacheUpdate");
        for (AsyncOfflineTask listener : offlineListeners) {
            listener.postStart();
        }
    }

    /**
     * Signals a newly added entry through postPause on every listener.
     */
    private void notifyOfflineAdd() {
        Logger2.debug("OfflineMusicMgr", "callbackOfflineAdd");
        for (AsyncOfflineTask listener : offlineListeners) {
            listener.postPause();
        }
    }

    /**
     * Called by OfflineTaskObserver while it holds lock. Each listener's postStop runs inside that
     * lock.
     */
    final void notifyOfflineStateChanged() {
        Logger2.debug("OfflineMusicMgr", "callbackOfflineStateChanged");
        for (AsyncOfflineTask listener : offlineListeners) {
            listener.postStop();
        }
    }
}
