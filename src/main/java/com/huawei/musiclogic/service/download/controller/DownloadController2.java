/*
 * Routes download requests to per-type controllers held in taskHandlers, an array indexed by
 * DownloadType.index() whose slots 0, 6 and 7 are null, and answers task queries through the DAO
 * that DbMgrFactory returns for a type and the shared downloadManager. Scheduler events drive the
 * lifecycle: AppStartup builds the DownloadManager and attaches it to every controller,
 * LoginSuccess attaches them again and starts offline sync, and LogoutFinish calls onAttached on
 * each controller and clears the offline queues. The downloadManager field stays null until
 * AppStartup, so DAO lookups before that event receive null. Calls that carry a DownloadDispatcher
 * first register it as an observer with a fresh id from observerIdCounter, then submit the task to
 * the matching controller. Ordering, pricing, gifting and URL requests are built as Command
 * objects and started with execute().
 */
package com.huawei.musiclogic.service.download.controller;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.api.CallbackBinding;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadListDispatcher;
import com.huawei.musiclogic.service.common.DownloadTaskDispatcher;
import com.huawei.musiclogic.service.download.DownloadRight;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.download.GrantMethod;
import com.huawei.musiclogic.service.download.db.DbMgrFactory;
import com.huawei.musiclogic.service.download.db.DownloadTaskDao;
import com.huawei.musiclogic.service.download.offline.OfflineMusicManager;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.tep.component.task.TaskManager;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * As a Scheduler it receives lifecycle events in onEventHook and can dispatchEvent and bindTo
 * callbacks. As a DownloadTaskManager it is the entry point the rest of the app calls.
 */
public class DownloadController2 extends Scheduler implements DownloadTaskManager {
    /**
     * Holds the last observer id handed out. registerObserver pre-increments it, so ids start at 1
     * and -1 stays free to mean no observer. Nothing in this class resets it, so ids keep rising
     * across logins and logouts.
     */
    private int observerIdCounter = 0;

    // indexed by DownloadType.index()
    private DownloadController[] taskHandlers = {
            null,

            // download music
            new MusicDownloadController(DownloadType.MusicDownload),

            // download app package
            new ApkDownloadCommand(),

            // cache music
            new MusicCacheController(),

            // download music for offline
            new OfflineStreamingController(),

            // download ring tone
            new MusicDownloadController(DownloadType.RingTone),

            null,

            null,

            // download lyric
            new DownloadController(DownloadType.Lyric)};

    /**
     * Created once on AppStartup and shared two ways: attach gives it to every controller, and
     * every DbMgrFactory.getDbMgr call receives it.
     */
    private DownloadManager downloadManager;

    /**
     * Only AppStartup, LoginSuccess and LogoutFinish are acted on, and every other event is
     * ignored. AppStartup already attaches the controllers through initDownloadManager, so a later
     * LoginSuccess attaches them again with the same manager.
     */
    @Override
    public void onEventHook(ScheduleEvent event) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        if (event == ScheduleEvent.AppStartup) {
            initDownloadManager();
        } else if (event == ScheduleEvent.LoginSuccess) {
            restoreTasks();
        } else if (event == ScheduleEvent.LogoutFinish) {
            handleLogout();
        }
    }

    /**
     * Controllers are reset through handleUserLogout before OfflineMusicManager drops its queues.
     */
    private void handleLogout() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        handleUserLogout();
        OfflineMusicManager.getInstance().clearQueues();
    }

    /**
     * Skips the null slots (indexes 0, 6 and 7) and hands each real controller the current
     * downloadManager. Offline sync starts only after all controllers are attached.
     */
    private void restoreTasks() {
        for (DownloadController handler : taskHandlers) {
            if (handler != null) {
                handler.attach(downloadManager);
            }
        }
        OfflineMusicManager.getInstance().startSync();
    }

    /**
     * The SDK context is cast to an Android Context. The DownloadManager constructor also receives
     * the database upgrade callback that MusicDatabaseMgr gives for that context.
     */
    private void initDownloadManager() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        Context context = (Context) SdkConfig.getInstance().getContext();
        downloadManager = new DownloadManager(context,
                MusicDatabaseMgr.getInstance().getDBUpgradeCallback(context));
        // Installs a TaskManager, constructed with the argument 1, as the download task manager of
        // the softclient global Context.
        com.huawei.softclient.common.global.Context.getInstance().setDownloadTaskManager(new TaskManager(1));
        // Must come after the manager is built, because attach hands the new downloadManager to
        // each controller.
        restoreTasks();
    }

    /**
     * Acts only on the ApkDownload controller. Each unfinished APK task has any file at its local
     * path deleted, and then the task is resumed by its id.
     */
    @Override
    public void pauseAll() {
        Logger2.verbose("DownloadLogic", "resumeAppDownloadTask, observerIdCounter = " + observerIdCounter);
        if (taskHandlers == null || taskHandlers[DownloadType.ApkDownload.index()] == null) {
            return;
        }

        DownloadController handler = taskHandlers[DownloadType.ApkDownload.index()];
        List<DownloadTask> unfinishedTasks = handler.getUnfinishedTasks();
        if (unfinishedTasks.isEmpty()) {
            return;
        }

        // 删除未下完的包数据
        for (DownloadTask task : unfinishedTasks) {
            // A task with no local path is still resumed below; only the file deletion is skipped.
            if (task.getLocalPath() != null) {
                File taskFile = new File(task.getLocalPath());
                if (taskFile.exists()) {
                    // The delete result is only logged, so the task is resumed whether or not the
                    // file could be removed.
                    boolean isDeleted = taskFile.delete();
                    Logger2.verbose("DownloadLogic", "delete old apk file result = " + isDeleted);
                }
            }

            handler.resumeTask(task.getTaskId());
        }
    }

    // resume all unfinished tasks
    private void resumeUnfinishedTasks(DownloadType downloadType) {
        // Returns silently when the type's slot holds no controller, for example types at indexes
        // 0, 6 or 7.
        if (taskHandlers == null || taskHandlers[downloadType.index()] == null) {
            return;
        }

        // Tasks are resumed only when ApplicationLogic's isOnline() returns false. When it returns
        // true, this method does nothing.
        if (!((ApplicationLogicApi) LogicCenter.getInstance().getLogic(
                LogicModuleType.ApplicationLogic)).isOnline()) {

            DownloadController handler = taskHandlers[downloadType.index()];
            List<DownloadTask> unfinishedTasks = handler.getUnfinishedTasks();
            // Sorts the list from getUnfinishedTasks in place with TaskIdComparator, which is
            // given this instance. The resume calls below then follow the comparator's order.
            Collections.sort(unfinishedTasks, new TaskIdComparator(this));
            for (DownloadTask task : unfinishedTasks) {
                handler.resumeTask(task.getTaskId());
            }
        }
    }

    // 启动音乐下载，恢复音乐下载任务
    @Override
    public void start() {
        // Resumes unfinished MusicDownload tasks, subject to the isOnline check in
        // resumeUnfinishedTasks.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        resumeUnfinishedTasks(DownloadType.MusicDownload);
    }

    // 恢复离线下载队列中的下载任务
    @Override
    public void resumeAll() {
        // Offline sync is started below even when the isOnline check skipped resuming the
        // OfflineStreaming tasks.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        resumeUnfinishedTasks(DownloadType.OfflineStreaming);

        // 启动offline同步
        OfflineMusicManager.getInstance().startSync();
    }

    @Override
    public Map<String, List<DownloadTask>> getTaskMap() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Grouped tasks come from the MusicDownload DAO.
        return DbMgrFactory.getDbMgr(downloadManager, DownloadType.MusicDownload).getTaskMap();
    }

    @Override
    public Map<String, List<DownloadTask>> getGroupedTasks() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Uses the same getTaskMap grouping as getTaskMap, but reads the RingTone DAO.
        return DbMgrFactory.getDbMgr(downloadManager, DownloadType.RingTone).getTaskMap();
    }

    @Override
    public List<DownloadTask> getAllTasks() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Passes a null UrlType to the MusicDownload DAO's getTasksByUrlType.
        return DbMgrFactory.getDbMgr(downloadManager, DownloadType.MusicDownload).getTasksByUrlType(
                null);
    }

    @Override
    public List<DownloadTask> getPendingTasks() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Same null-UrlType query as getAllTasks, but against the OfflineStreaming DAO.
        return DbMgrFactory.getDbMgr(downloadManager, DownloadType.OfflineStreaming).getTasksByUrlType(
                null);
    }

    @Override
    public List<DownloadTask> getTasksByQuality(String provisionCode, QualityType qualityType) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Builds a query-by-example DownloadTask: status Complete plus the given provision code
        // and quality, matched in the OfflineStreaming DAO. containsContent calls this with a null
        // quality.
        DownloadTaskDao taskDao = DbMgrFactory.getDbMgr(downloadManager, DownloadType.OfflineStreaming);
        DownloadTask condition = new DownloadTask();
        condition.setProvisionCode(provisionCode);
        condition.setStatus(Status.Complete);
        condition.setQualityType(qualityType);
        return taskDao.queryTasksByTask(condition);
    }

    @Override
    public List<DownloadTask> getQualityTasks(String provisionCode, QualityType qualityType) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Same example-based query as getTasksByQuality, but against the MusicDownload DAO.
        DownloadTaskDao taskDao = DbMgrFactory.getDbMgr(downloadManager, DownloadType.MusicDownload);
        DownloadTask condition = new DownloadTask();
        condition.setProvisionCode(provisionCode);
        condition.setStatus(Status.Complete);
        condition.setQualityType(qualityType);
        return taskDao.queryTasksByTask(condition);
    }

    @Override
    public List<DownloadTask> getTasksByUrlAndQuality(String provisionCode, UrlType urlType,
                                                      QualityType qualityType) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Like getQualityTasks, but the example also carries the UrlType and the search runs in
        // the MusicCache DAO.
        DownloadTaskDao taskDao = DbMgrFactory.getDbMgr(downloadManager, DownloadType.MusicCache);
        DownloadTask condition = new DownloadTask();
        condition.setProvisionCode(provisionCode);
        condition.setStatus(Status.Complete);
        condition.setQualityType(qualityType);
        condition.setUrlType(urlType);
        return taskDao.queryTasksByTask(condition);
    }

    @Override
    public Map<String, List<DownloadTask>> getAllTaskMap() {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // The example sets only status Complete, so the OfflineStreaming DAO groups completed
        // tasks without any provision or quality filter.
        DownloadTaskDao taskDao = DbMgrFactory.getDbMgr(downloadManager, DownloadType.OfflineStreaming);
        DownloadTask condition = new DownloadTask();
        condition.setStatus(Status.Complete);
        return taskDao.getTaskMapByTask(condition);
    }

    @Override
    public void addTask(DownloadTask task) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // A null task is ignored. Otherwise the DAO is chosen by the task's own download type, and
        // the task goes to that DAO's cancelTask with a null second argument.
        if (task != null) {
            DownloadTaskDao dbMgr = DbMgrFactory.getDbMgr(downloadManager, task.getDownloadType());
            dbMgr.cancelTask(task, null);
        }
    }

    @Override
    public void updateTask(DownloadTask task) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Follows exactly the same path as addTask: the DAO is picked by the task's type and the
        // task is passed to cancelTask.
        if (task != null) {
            DownloadTaskDao dbMgr = DbMgrFactory.getDbMgr(downloadManager, task.getDownloadType());
            dbMgr.cancelTask(task, null);
        }
    }

    @Override
    public void setTypePriority(DownloadType downloadType, int priority) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // The priority value is stored as the task id of a fresh DownloadTask, which then goes to
        // cancelTask of that type's DAO; for example, priority 3 becomes a task with id 3.
        DownloadTaskDao dbMgr = DbMgrFactory.getDbMgr(downloadManager, downloadType);
        DownloadTask task = new DownloadTask();
        task.setTaskId(priority);
        dbMgr.cancelTask(task, null);
    }

    @Override
    public List<DownloadTask> getCompletedTasks() {
        // Returns the MusicCache controller's unfinished tasks. It returns null, not an empty
        // list, when that slot has no controller, so callers must check for null.
        Logger2.debug("DownloadLogic", "queryUnfinishedMusicCacheDownloadTask begin");
        List<DownloadTask> taskList = null;

        if (taskHandlers == null || taskHandlers[DownloadType.MusicCache.index()] == null) {
            Logger2.debug("DownloadLogic", "queryUnfinishedMusicCacheDownloadTask return null");
        } else {
            DownloadController handler = taskHandlers[DownloadType.MusicCache.index()];
            taskList = handler.getUnfinishedTasks();
        }

        return taskList;
    }

    @Override
    public List<DownloadTask> getTasksByUrlType(UrlType urlType) {
        // Reads MusicCache tasks for the given UrlType. A null urlType is passed straight through
        // to the DAO.
        List<DownloadTask> downloadTaskList =
                DbMgrFactory.getDbMgr(downloadManager, DownloadType.MusicCache).getTasksByUrlType(
                        urlType);

        // 全量缓存任务时保存本地库已缓存歌曲数目
        if (null != downloadTaskList && null != urlType) {
            // Only for UrlType.full is the size of the result saved, as a string under
            // key_recentplay_song_num; for example, 12 returned tasks saves "12". A null list or
            // null urlType skips the save.
            if (UrlType.full == urlType) {
                SettingsStore.getInstance().saveString("key_recentplay_song_num",
                        String.valueOf(downloadTaskList.size()));
            }
        }
        return downloadTaskList;
    }

    // 删除本地缓存音乐
    @Override
    public void removeTask(DownloadTask task) {
        // Always uses the MusicCache DAO, whatever type the task carries. CacheMusicDelete is
        // dispatched after the DAO call.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        DownloadTaskDao dbMgr = DbMgrFactory.getDbMgr(downloadManager, DownloadType.MusicCache);
        dbMgr.cancelTask(task, null);
        dispatchEvent(ScheduleEvent.CacheMusicDelete);
    }

    @Override
    public void clearTasksByType(DownloadType downloadType) {
        // Clears finished tasks in the DAO of the given type. Only MusicCache also dispatches
        // CacheMusicClear.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        DownloadTaskDao dbMgr = DbMgrFactory.getDbMgr(downloadManager, downloadType);
        dbMgr.clearFinishedTasks();

        if (downloadType == DownloadType.MusicCache) {
            dispatchEvent(ScheduleEvent.CacheMusicClear);
        }
    }

    /**
     * Returns -1 for a null observer and leaves the counter unchanged. Otherwise one new id
     * becomes the priority of both the list and task dispatchers, so later registrations get
     * larger priorities. This same id is what setTypeProgress removes. The type must map to a
     * non-null slot, or the add calls throw NullPointerException.
     */
    private int registerObserver(DownloadDispatcher observer,
                                 DownloadType downloadType) {
        int myIdx = -1;
        if (null != observer) {
            // Pre-increment: the first registration gets id 1, the second id 2, and so on.
            myIdx = ++observerIdCounter;
            DownloadListDispatcher downloadListDispatcher = observer.getListDispatcher();
            if (null != downloadListDispatcher) {
                downloadListDispatcher.setPriority(myIdx);
                // Register the list observer with the download controller of this type
                taskHandlers[downloadType.index()].addDownloadListObserver(downloadListDispatcher,
                        true);
            }

            DownloadTaskDispatcher downloadTaskDispatcher = observer.getTaskDispatcher();
            if (null != downloadTaskDispatcher) {
                downloadTaskDispatcher.setPriority(myIdx);
                taskHandlers[downloadType.index()].addDownloadTaskObserver(downloadTaskDispatcher,
                        true);
            }
        }

        return myIdx;
    }

    /**
     * Like registerObserver, this needs a controller in the type's slot; there is no null check
     * here.
     */
    private void submitTask(DownloadTask task, DownloadType downloadType) {
        // control submitting tasks
        DownloadController controller = taskHandlers[downloadType.index()];
        controller.addDownloadTask(task);
    }

    /**
     * Unlike restoreTasks, this calls onAttached rather than attach on each non-null controller.
     * The length check only returns early for an empty array.
     */
    private void handleUserLogout() {
        Logger2.debug("DownloadLogic", "handleUserLogout begin");
        if (taskHandlers == null || taskHandlers.length == 0) {
            return;
        }
        for (DownloadController handler : taskHandlers) {
            if (handler != null) {
                handler.onAttached();
            }
        }
        Logger2.debug("DownloadLogic", "handleUserLogout end");
    }

    @Override
    public List<DownloadTask> getRunningTasks() {
        // Returns the OfflineStreaming controller's unfinished tasks, or null when that slot is
        // empty.
        Logger2.debug("DownloadLogic", "queryUnfinishedOfflineDownloadTask begin");
        List<DownloadTask> taskList = null;

        if (taskHandlers == null
                || taskHandlers[DownloadType.OfflineStreaming.index()] == null) {
            Logger2.debug("DownloadLogic", "queryUnfinishedOfflineDownloadTask return null");
        } else {
            DownloadController handler = taskHandlers[DownloadType.OfflineStreaming.index()];
            taskList = handler.getUnfinishedTasks();
        }

        return taskList;
    }

    @Override
    public List<DownloadTask> getQueuedTasks() {
        // Returns the MusicDownload controller's unfinished tasks, or null when that slot is
        // empty.
        Logger2.debug("DownloadLogic", "queryUnfinishedDownloadTask begin");
        List<DownloadTask> taskList = null;
        if (taskHandlers == null || taskHandlers[DownloadType.MusicDownload.index()] == null) {
            Logger2.debug("DownloadLogic", "queryUnfinishedDownloadTask return null");
        } else {
            DownloadController handler = taskHandlers[DownloadType.MusicDownload.index()];
            taskList = handler.getUnfinishedTasks();
        }

        return taskList;
    }

    @Override
    public DownloadTask findTask(DownloadTask conditions) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // conditions must be non-null, because its download type picks the DAO. The same object
        // then serves as the query example.
        DownloadTaskDao dbMgr = DbMgrFactory.getDbMgr(downloadManager, conditions.getDownloadType());
        List<DownloadTask> downloadTasks = dbMgr.queryTasksByTask(conditions);
        // Only the first match is returned. A null or empty result gives null.
        if (downloadTasks != null && !downloadTasks.isEmpty()) {
            return downloadTasks.get(0);
        }
        return null;
    }

    /**
     * 判断歌曲是否存在缓存库中
     *
     * @param musicContent 歌曲
     * @return 是否存在全部缓存库中
     */
    @Override
    public boolean containsContent(MusicContent musicContent) {
        // Returns false for null content and does no lookup.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        if (musicContent == null) {
            return false;
        }

        List<DownloadTask> downloadTask =
                getTasksByQuality(AppTool.getProvisionCode(musicContent, ResourceType.FullTrack), null);

        // True only when the first completed OfflineStreaming task for the FullTrack provision
        // code has a file that exists. Later matches are never checked, so a missing first file
        // gives false.
        return downloadTask != null && !downloadTask.isEmpty()
                && FileUtils2.exists(downloadTask.get(0).getLocalPath());
    }

    @Override
    public DownloadTask getTaskById(String id) {
        // The id is matched against the task URL. The query goes straight to the ApkDownload
        // controller's store rather than through DbMgrFactory. A null or empty id returns null
        // without a query.
        DownloadTask targetTask = null;
        if (!StringUtils.isEmpty(id)) {
            DownloadTask params = new DownloadTask();
            params.setDownloadType(DownloadType.ApkDownload);
            params.setUrl(id);
            DownloadController downloadController = taskHandlers[DownloadType.ApkDownload.index()];
            List<DownloadTask> taskList = downloadController.store.queryTasksByTask(params);
            if (taskList != null && !taskList.isEmpty()) {
                targetTask = taskList.get(0);
            }
        }

        return targetTask;
    }

    @Override
    public DownloadTask getTaskByContent(MusicContent content) {
        // Scans every MusicDownload task in order and compares music codes case-insensitively. The
        // first match that is Complete and has an existing local file is returned. Matches that
        // fail either test are skipped, and null is returned if none qualify.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        DownloadTask targetTask = null;
        if (content != null && !StringUtils.isEmpty(content.getMusicCode())) {
            List<DownloadTask> taskList = getAllTasks();
            if (taskList != null && !taskList.isEmpty()) {
                for (DownloadTask task : taskList) {
                    MusicContent curContent = task.getMusic();
                    if (curContent != null
                            && content.getMusicCode().equalsIgnoreCase(curContent.getMusicCode())) {
                        if (task.getStatus() != null
                                && task.getStatus() == Status.Complete
                                && FileUtils2.exists(task.getLocalPath())) {
                            targetTask = task;
                            break;
                        }
                    }
                }
            }
        }
        return targetTask;
    }

    @Override
    public void addTaskForOwner(DownloadDispatcher dispatcher, DownloadTask task) {
        // Registration comes first, so the dispatcher's observers are already on the controller
        // when the task is submitted. The task's own type selects both the observer slot and the
        // controller.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        registerObserver(dispatcher, task.getDownloadType());
        submitTask(task, task.getDownloadType());
    }

    @Override
    public void addTasks(DownloadDispatcher dispatcher, DownloadTask[] task) {
        // Every task goes to the OfflineStreaming controller, whatever its own type. Tasks without
        // music, or whose music AppTool.isAd flags, are skipped. A null array throws when the loop
        // starts.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        registerObserver(dispatcher, DownloadType.OfflineStreaming);
        for (DownloadTask downloadTask : task) {
            MusicContent music = downloadTask.getMusic();
            if (music != null && !AppTool.isAd(music)) {
                // 添加下载任务
                submitTask(downloadTask, DownloadType.OfflineStreaming);
            }
        }
    }

    @Override
    public void updateTaskState(DownloadDispatcher dispatcher, String url, String name) {
        // Builds a new ApkDownload task from the URL. Its local path is a fresh file path from
        // StoragePaths, and the given name is stored in extraData1.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        Logger2.debug("DownloadLogic", "begin to download app, url:" + url);
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setLocalPath(StoragePaths.getInstance().newApkFilePath());
        task.setDownloadType(DownloadType.ApkDownload);
        task.setExtraData1(name);

        registerObserver(dispatcher, DownloadType.ApkDownload);
        submitTask(task, DownloadType.ApkDownload);
    }

    @Override
    public void removeTaskForOwner(DownloadDispatcher dispatcher, DownloadTask task) {
        // Registers the dispatcher on the Lyric controller and submits the given task there,
        // whatever type the task carries.
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        Logger2.debug("DownloadLogic",
                "begin to download app, url:" + task.getUrl() + " , provisionCode:"
                        + task.getProvisionCode());

        registerObserver(dispatcher, DownloadType.Lyric);
        submitTask(task, DownloadType.Lyric);
    }

    @Override
    public void updateTaskForOwner(DownloadDispatcher dispatcher, DownloadTask releaseTask) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Sets the task's type to MusicCache before submitting, so the type it carries matches the
        // controller it goes to. runBackgroundCacheClear is called only after the submit.
        releaseTask.setDownloadType(DownloadType.MusicCache);
        registerObserver(dispatcher, DownloadType.MusicCache);
        submitTask(releaseTask, DownloadType.MusicCache);

        AppTool.runBackgroundCacheClear();
    }

    @Override
    public int getTaskCount(DownloadDispatcher dispatcher, DownloadType downloadType) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // The returned value is the new observer id, not a count, and it is -1 when the dispatcher
        // is null. Callers keep it to pass to setTypeProgress later.
        int observerId = registerObserver(dispatcher, downloadType);
        Logger2.debug("DownloadLogic",
                "start monitor tasks, " + "downloadType:" + downloadType + ", observerId:"
                        + observerId);
        return observerId;
    }

    @Override
    public void setTypeProgress(int observerId, DownloadType downloadType) {
        Logger2.debug("DownloadLogic",
                "cancel monitor, " + "downloadType:" + downloadType + ", observerId:" +
                        observerId);
        // Removes both the list and task observers registered under this id. The type must be the
        // one used at registration, because each controller keeps its own observers.
        taskHandlers[downloadType.index()].removeListObserver(observerId);
        taskHandlers[downloadType.index()].removeTaskObserver(observerId);
    }

    @Override
    public void setMaxTasksForType(DownloadType downloadType, int downloadTaskId) {
        Logger2.debug("DownloadLogic",
                "begin to remove task, downloadType:" + downloadType + ", taskId:" +
                        downloadTaskId);
        // The int argument is a task id, and it is passed to cancelTask of that type's controller.
        taskHandlers[downloadType.index()].cancelTask(downloadTaskId);
    }

    @Override
    public void setTypeFlag(DownloadType downloadType, int downloadTaskId) {
        Logger2.debug("DownloadLogic",
                "begin to pause task, downloadType:" + downloadType + ", taskId:" +
                        downloadTaskId);
        // Pauses the task with this id on that type's controller. The slot must not be null.
        taskHandlers[downloadType.index()].pauseTask(downloadTaskId);
    }

    @Override
    public void setTypeEnabled(DownloadType downloadType, int downloadTaskId) {
        Logger2.debug("DownloadLogic",
                "begin to resume task, downloadType:" + downloadType + ", taskId:" +
                        downloadTaskId);
        // Resumes the task with this id on that type's controller. The slot must not be null.
        taskHandlers[downloadType.index()].resumeTask(downloadTaskId);
    }

    @Override
    public void setTypeLimit(DownloadType downloadType, int downloadTaskId) {
        Logger2.debug("DownloadLogic",
                "begin to restart task, downloadType:" + downloadType + ", taskId:" +
                        downloadTaskId);
        // Restarts the task with this id on that type's controller. The slot must not be null.
        taskHandlers[downloadType.index()].restartTask(downloadTaskId);
    }

    @Override
    public void addGrantedTask(DownloadDispatcher dispatcher, GrantMethod operateType,
                               String productCode, String serviceID) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // The command replaces a null operateType with GrantMethod.purchase before sending the
        // charge price request.
        new QueryChargePriceTask(this, dispatcher, productCode, operateType, serviceID).execute();
    }

    @Override
    public void removeTasksForOwner(DownloadDispatcher dispatcher, String productCode) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Enters the ordering chain with only productCode set. Every other order field stays null.
        orderProductDetail(dispatcher,productCode,null,null,null,null);
    }

    @Override
    public void removeTaskByIds(DownloadDispatcher dispatcher, String productCode,
                                String resourceCode) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // resourceCode is passed in the productOfferCode position of the ordering chain.
        orderProductDetail(dispatcher,productCode,resourceCode,null,null,null);
    }

    /**
     * First link of the ordering chain. It adds a null serviceID and delegates to
     * orderProductWithService.
     */
    public void orderProductDetail(DownloadDispatcher dispatcher, String productCode,
                                   String productOfferCode, String purchaseCode,
                                   String ssoId, String portalCode) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        orderProductWithService(dispatcher,productCode,productOfferCode,purchaseCode
                ,ssoId,portalCode,null);
    }

    /**
     * Second link of the chain. It adds a null freeOrderInfo before orderMusicProduct.
     */
    public void orderProductWithService(DownloadDispatcher dispatcher, String productCode,
                                        String productOfferCode, String purchaseCode,
                                        String ssoId, String portalCode, String serviceID) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        orderMusicProduct(dispatcher,productCode,productOfferCode,purchaseCode,ssoId,portalCode,
                serviceID,null);
    }

    private void orderMusicProduct(DownloadDispatcher dispatcher, String productCode,
                                   String productOfferCode, String purchaseCode,
                                   String ssoId, String portalCode, String serviceID,
                                   DownloadRight freeOrderInfo) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        Logger2.debug("DownloadLogic", "orderMusicProduct, enableMultiCallback");
        // The dispatcher must also be a CallbackBinding, or this cast throws ClassCastException.
        // The binding is registered under the name orderMusicProduct before the command runs.
        bindTo((CallbackBinding) dispatcher, "orderMusicProduct");

        // The constructor takes productOfferCode before productCode, the reverse of this method's
        // parameter order.
        new OrderMusicProductTask(this, dispatcher, productOfferCode, productCode, purchaseCode,
                ssoId, portalCode, serviceID, freeOrderInfo).execute();
    }

    @Override
    public void batchAddTasks(DownloadDispatcher dispatcher,
                              String resourceCode,
                              Vector receiverIds,
                              Vector receiverNumbers,
                              String ssoId) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Delegates with a null portalCode.
        downloadMusicBatchWithKey(dispatcher,resourceCode,receiverIds,receiverNumbers,ssoId,null);
    }

    public void downloadMusicBatchWithKey(DownloadDispatcher dispatcher,
                                          String resourceCode,
                                          Vector receiverIds,
                                          Vector receiverNumbers,
                                          String ssoId, String portalCode) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // The receiver ID and number vectors are passed as-is to PresentMusicProductTask.
        new PresentMusicProductTask(this, dispatcher, resourceCode, receiverIds, receiverNumbers,
                ssoId, portalCode)
                .execute();
    }

    @Override
    public void removeTaskByKey(DownloadDispatcher dispatcher, String resourceCode,
                                UrlType urlType, QualityType qualityType) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Uses the shorter QueryDownloadUrlTask constructor, with no purchase code or ssoId.
        new QueryDownloadUrlTask(dispatcher, resourceCode, urlType, qualityType, null).execute();
    }

    @Override
    public void removeTaskByKeyAndId(DownloadDispatcher dispatcher, String resourceCode,
                                     UrlType urlType, QualityType qualityType,
                                     String purchaseCode) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Adds the purchase code and leaves ssoId null.
        new QueryDownloadUrlTask(dispatcher, resourceCode, urlType, qualityType, null, purchaseCode
                , null).execute();
    }

    @Override
    public void updateTaskPath(DownloadDispatcher dispatcher, String resourceCode, UrlType urlType,
                               QualityType qualityType, String purchaseCode, String ssoId) {
        Logger2.verbose("DownloadLogic", "observerIdCounter = " + observerIdCounter);
        // Passes both the purchase code and ssoId through to the URL query.
        new QueryDownloadUrlTask(dispatcher, resourceCode, urlType, qualityType, null, purchaseCode
                , ssoId).execute();
    }
}
