/*
 * Runs the download tasks of one DownloadType on top of the SDK DownloadManager and reports their
 * state to observers. attach must run before the other methods, because it sets the manager,
 * request creator and store, and restores unfinished tasks. Each task is indexed by id in
 * tasksById and sits in exactly one per-Status queue, and both are changed together under
 * taskLock. scheduleNext starts the head of the Queuing queue only while the Downloading queue is
 * empty. Starting a task chains a url command with UrlPrepareTask, and the SDK's
 * DownloadStateChangeListener callbacks then move the task between queues, schedule the next task
 * and notify the task and list observers.
 */
package com.huawei.musiclogic.service.download.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadListDispatcher;
import com.huawei.musiclogic.service.common.DownloadTaskDispatcher;
import com.huawei.musiclogic.service.download.db.DbMgrFactory;
import com.huawei.musiclogic.service.download.db.DownloadTaskDao;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.DownloadStateChangeListener;
import com.huawei.softclient.common.download.IDownloadRequestCreater;
import com.huawei.softclient.common.download.data.DownloadItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Protected hooks give the default behaviour here: createRequestCreater returns null, isReusable
 * returns false and copyTaskKey copies three key fields, and each can be overridden per download
 * type.
 */
class DownloadController implements DownloadStateChangeListener {
    /**
     * log tag.
     */
    private static final String TAG = "DownloadController";

    /**
     * download manager.
     */
    protected DownloadManager downloadManager = null;

    /**
     * request creator.
     */
    private IDownloadRequestCreater requestCreater = null;

    /**
     * lock guarding the task index and the status queues.
     */
    protected final Object taskLock = new Object();

    /**
     * index of all tasks.
     */
    protected SparseArray<DownloadTask> tasksById = new SparseArray<DownloadTask>();

    /**
     * index of tasks grouped by its status.
     */
    private ArrayList<LinkedList<DownloadTask>> queuesByStatus =
            new ArrayList<LinkedList<DownloadTask>>();

    /**
     * Guards listObservers; collectAlive and the add, remove and reset paths all take it before
     * touching the array.
     */
    private final Object observerListLock = new Object();

    /**
     * Keyed by observer priority, so at most one list observer exists per priority and a put with
     * an existing priority replaces the older observer.
     */
    private SparseArray<DownloadListDispatcher> listObservers =
            new SparseArray<DownloadListDispatcher>();

    /**
     * Guards taskObservers in the same way that observerListLock guards listObservers.
     */
    private final Object taskObserverLock = new Object();

    /**
     * task observers keyed by their priority.
     */
    private SparseArray<DownloadTaskDispatcher> taskObservers =
            new SparseArray<DownloadTaskDispatcher>();

    /**
     * store.
     */
    protected DownloadTaskDao store;

    /**
     * Set in attach and used only for the network checks that decide whether to schedule or retry.
     */
    protected Context context = null;

    /**
     * download type.
     */
    DownloadType downloadType;

    /**
     * constructor.
     * 
     * @param type download type.
     */
    DownloadController(DownloadType type) {
        this.downloadType = type;
        // Every queue is looked up by Status.get(), so the list needs one entry per enum value in
        // ordinal order; reset rebuilds it the same way.
        for (int i = 0; i < Status.values().length; i++) {
            queuesByStatus.add(new LinkedList<DownloadTask>());
        }
    }

    /**
     * initialize database manager and SDK download manager, then restore unfinished tasks.
     * 
     * @param dm SDK download manager
     */
    void attach(DownloadManager dm) {
        // Each later step needs context, the manager and store, so nothing else in the controller
        // works before this method has run.
        context = (Context) SdkConfig.getInstance().getContext();
        this.downloadManager = dm;
        // create request creator
        requestCreater = createRequestCreater();

        // prepare storage
        store = DbMgrFactory.getDbMgr(downloadManager, downloadType);
        // The store is prepared before it is queried for unfinished tasks on the next step.
        store.prepare();

        // restore db data
        List<DownloadTask> tasks = store.getUnfinishedTasks();
        // A null result skips both the restore and the scheduling step; an empty list restores
        // nothing but can still call scheduleNext.
        if (tasks != null) {
            Logger2.debug(TAG, "begin to restore unfinished tasks, type:" + downloadType);
            for (DownloadTask task : tasks) {
                // restoreTask puts every task in the index and in its queue; Downloading and
                // Failed tasks go into the Queuing queue.
                restoreTask(task);
            }
            // Without a connection the restored tasks stay queued until a later add, restart or
            // callback calls scheduleNext.
            if (NetworkUtils.isNetworkConnected(context)) {
                scheduleNext();
            }
        }
    }

    /**
     * add observer.
     * 
     * @param observer DownloadListDispatcher
     * @param flag if true, notify immediately.
     */
    void addDownloadListObserver(DownloadListDispatcher observer, boolean flag) {
        if (observer == null) {
            Logger2.error(TAG, "can NOT add download list observer, observer is null, type:"
                    + downloadType);
            return;
        }
        synchronized (observerListLock) {
            Logger2.debug(TAG, "addDownloadListObserver, observer: " + observer);
            // containsListObserver compares with equals and also drops observers whose target is
            // gone. Java monitors are reentrant, so its own lock on observerListLock does not
            // block here.
            if (!containsListObserver(observer)) {
                listObservers.put(observer.getPriority(), observer);
            }
        }
        // The current task list is sent outside the lock; getUnfinishedTasks takes taskLock on its
        // own.
        if (flag) {
            sendTaskListTo(observer);
        }
    }

    /**
     * check whether already exists.
     * 
     * @param observer DownloadListDispatcher
     * @return result
     */
    boolean containsListObserver(DownloadListDispatcher observer) {
        // collectAlive returns a snapshot list, so this loop runs without holding the lock.
        for (DownloadListDispatcher item : collectAlive(listObservers, observerListLock)) {
            if (item.equals(observer)) {
                return true;
            }
        }

        return false;
    }

    /**
     * remove observer.
     * 
     * @param serviceId priority
     */
    void removeListObserver(int serviceId) {
        // The key is the priority the observer was stored under, so the argument must match
        // observer.getPriority().
        synchronized (observerListLock) {
            listObservers.delete(serviceId);
        }
    }

    /**
     * add observer.
     * 
     * @param observer DownloadTaskDispatcher
     * @param flag if true, notify immediately.
     */
    void addDownloadTaskObserver(DownloadTaskDispatcher observer, boolean flag) {
        if (observer == null) {
            Logger2.error(TAG, "can NOT add download task observer, observer is null, type:"
                    + downloadType);
            return;
        }
        synchronized (taskObserverLock) {
            // The same equals-then-put rule as for list observers, keyed by priority.
            if (!containsTaskObserver(observer)) {
                taskObservers.put(observer.getPriority(), observer);
            }
        }
        if (flag) {
            notifyTaskObservers(observer, null, TaskEvent.onNothing);
        }
    }

    /**
     * check whether it exists.
     * 
     * @param observer DownloadTaskDispatcher
     * @return result
     */
    boolean containsTaskObserver(DownloadTaskDispatcher observer) {
        for (DownloadTaskDispatcher item : collectAlive(taskObservers, taskObserverLock)) {
            if (item.equals(observer)) {
                return true;
            }
        }

        return false;
    }

    /**
     * remove observer.
     * 
     * @param serviceId priority
     */
    void removeTaskObserver(int serviceId) {
        synchronized (taskObserverLock) {
            taskObservers.delete(serviceId);
        }
    }

    /**
     * fill download item.
     * 
     * @param task download task
     * @param item download item
     */
    protected void fillDownloadItem(DownloadTask task, DownloadItem item) {
        // Only a positive id is copied. addDownloadTask reads the id back from item.getId() after
        // prepareItem, so for a new task (id 0 or less) the id comes from what prepareItem leaves
        // on the item.
        if (task.getTaskId() > 0) {
            item.setId(task.getTaskId());
        }
        item.setDownloadPath(task.getLocalPath());
        item.setUrl(task.getUrl());
        item.setDownloadType(downloadType.index());
        item.setName(task.getProvisionCode());
        // The foreign key is built by the store, which links the SDK item to the stored task
        // record.
        item.setForeignKey(store.buildForeignKey(task));
        // extraData1 normally holds the music as JSON; for ApkDownload the next step overwrites it
        // with the task's own extraData1.
        item.setExtraData1(JsonUtil.musicContentToStr(task.getMusic()));
        item.setExtraData2(task.getTradeId());
        if (task.getDownloadType() == DownloadType.ApkDownload) {
            item.setExtraData1(task.getExtraData1());
        }
    }

    /**
     * add task, insert task into database, produce {@code DownloadItem} to prepare.
     * 
     * @param task DownloadTask
     */
    void addDownloadTask(DownloadTask task) {
        // try to reuse task or replace task
        DownloadTask existingTask = copyTaskKey(task);
        // The lookup uses only the type, provision code and url type copied by copyTaskKey, so a
        // new request matches an older record with the same key even if its url differs.
        List<DownloadTask> taskList = store.queryTasksByTask(existingTask);
        if (taskList != null && !taskList.isEmpty()) {
            // Normally the first match is taken; for ApkDownload the last one in the returned list
            // is used instead.
            existingTask = taskList.get(0);
            if (task.getDownloadType() == DownloadType.ApkDownload) {
                existingTask = taskList.get(taskList.size() - 1);
            }
            if (existingTask != null) {
                // Canceled and Failed records are replaced: the id is kept and a fresh item is
                // prepared below. Paused, Queuing and Downloading records, and Complete ones whose
                // file still exists, return through reuseExistingTask without queuing anything. A
                // Complete record whose file is gone is replaced like a failed one.
                switch (existingTask.getStatus()) {
                    case Canceled:
                    case Failed:
                        replaceTask(task, existingTask);
                        break;
                    case Paused:
                        reuseExistingTask(task, existingTask, TaskEvent.onPause);
                        return;
                    case Queuing:
                        reuseExistingTask(task, existingTask, TaskEvent.onQueuing);
                        return;
                    case Downloading:
                        reuseExistingTask(task, existingTask, TaskEvent.onProgress);
                        return;
                    case Complete:
                        if (FileUtils2.isFileExist(existingTask.getLocalPath())) {
                            reuseExistingTask(task, existingTask, TaskEvent.onComplete);
                            return;
                        } else {
                            replaceTask(task, existingTask);
                            break;
                        }
                }
            }
        }

        // prepare the item and queue the task
        DownloadItem item = new DownloadItem();
        fillDownloadItem(task, item);
        // The controller registers itself as the state listener, so the SDK's later callbacks for
        // this item arrive in the onXxx methods below.
        downloadManager.prepareItem(item, this, null);
        task.setTaskId(item.getId());
        // The index entry, the Queuing queue and the status are set together under the lock, so
        // scheduleNext cannot see the task in one place but not the other.
        synchronized (taskLock) {
            tasksById.put(task.getTaskId(), task);
            queuesByStatus.get(Status.Queuing.get()).add(task);
            task.setStatus(Status.Queuing);
        }
        // The record is saved before scheduling, so the store already holds the Queuing task when
        // startDownload runs.
        store.onTaskChanged(task);
        scheduleNext();
    }

    /**
     * The incoming task takes the existing local path and observers get the event that matches the
     * existing status. With the base isReusable returning false, nothing is sent.
     */
    private void reuseExistingTask(DownloadTask task, DownloadTask existingTask, TaskEvent event) {
        if (isReusable()) {
            task.setLocalPath(existingTask.getLocalPath());
            notifyTaskEvent(task, event);
        }
    }

    /**
     * The new task keeps the old id, so fillDownloadItem sets it on the item (id > 0). The old
     * object is removed from the queue of its stored status, and the old record is passed to the
     * store.
     */
    private void replaceTask(DownloadTask task, DownloadTask existingTask) {
        task.setTaskId(existingTask.getTaskId());
        synchronized (taskLock) {
            queuesByStatus.get(existingTask.getStatus().get()).remove(existingTask);
        }
        store.onTaskUpdated(existingTask);
    }

    /**
     * copy task's key.
     * 
     * @param task DownloadTask
     * @return DownloadTask
     */
    protected DownloadTask copyTaskKey(DownloadTask task) {
        // Only these three fields are set, and store.queryTasksByTask uses them as the match key.
        DownloadTask keyTask = new DownloadTask();
        keyTask.setDownloadType(task.getDownloadType());
        keyTask.setProvisionCode(task.getProvisionCode());
        keyTask.setUrlType(task.getUrlType());
        return keyTask;
    }

    /**
     * is reusable.
     * 
     * @return boolean
     */
    protected boolean isReusable() {
        // With false, the reuse branches of addDownloadTask end without any notification or
        // queuing.
        return false;
    }

    /**
     * cancel task. Cancels the task in the store, then handles it like an onCancel callback so
     * that status, queues and index are updated. onCancel itself never calls cancelTask, so
     * there is no loop. If the task does not exist, no task list is dispatched.
     * 
     * @param taskId task id
     */
    void cancelTask(int taskId) {
        DownloadTask task = new DownloadTask();
        task.setTaskId(taskId);
        store.cancelTask(task, this);
        // onCancel looks the id up in tasksById, so an id that was never indexed stops there.
        DownloadItem item = new DownloadItem();
        item.setId(taskId);
        onCancel(item);
    }

    /**
     * pause task.
     * 
     * @param taskId id to pause
     */
    void pauseTask(int taskId) {
        DownloadItem item = new DownloadItem();
        item.setId(taskId);
        // Only the manager is asked here; the task's status and queue change later, when onPause
        // is called back.
        downloadManager.pauseItem(item);
    }

    /**
     * Empty hook with no behaviour in this class.
     */
    void onAttached() {
    }

    /**
     * resume task.
     * 
     * @param taskId id to resume
     */
    void resumeTask(int taskId) {
        DownloadTask task;
        synchronized (taskLock) {
            task = tasksById.get(taskId);
        }
        if (task == null) {
            Logger2.error(TAG, "task NOT found, can NOT resume task, taskId:" + taskId + ", type:"
                    + downloadType);
            return;
        }
        // startDownload is called directly, so the task is not moved between queues and the
        // Downloading queue is not checked. Status changes come from the following callbacks.
        startDownload(task);
    }

    /**
     * restart task.
     * 
     * @param taskId id to restart
     */
    void restartTask(int taskId) {
        synchronized (taskLock) {
            DownloadTask task = tasksById.get(taskId);
            if (task == null) {
                Logger2.error(TAG, "task NOT found, can NOT restart task, taskId:" + taskId
                        + ", type:" + downloadType);
                return;
            }
            // Progress is reset so the restarted download begins from zero. changeTaskStatus puts
            // the task at the tail of the Queuing queue.
            task.setCurrent(0);
            task.setTotal(0);
            changeTaskStatus(Status.Queuing, task);
        }
        // Called after the lock is released, because scheduleNext takes taskLock itself and then
        // runs the command chain.
        scheduleNext();
    }

    /**
     * return unfinished tasks.
     * 
     * @return unfinished tasks
     */
    List<DownloadTask> getUnfinishedTasks() {
        List<DownloadTask> result = new ArrayList<DownloadTask>();
        synchronized (taskLock) {
            // This takes the queues at indices 0 through unfinishedStatusCount() minus 1, so
            // Status must list its unfinished values before the finished ones.
            for (int i = 0; i < Status.unfinishedStatusCount(); i++) {
                result.addAll(queuesByStatus.get(i));
            }
        }

        return result;
    }

    /**
     * restore old downloadItem.
     * 
     * @param task saved task
     */
    protected void restoreTask(DownloadTask task) {
        Logger2.debug(TAG, "restore task:" + task.toString() + ", type:" + downloadType);
        // interrupted or failed tasks are queued again
        if (Status.Downloading == task.getStatus() || Status.Failed == task.getStatus()) {
            task.setStatus(Status.Queuing);
        }
        synchronized (taskLock) {
            tasksById.put(task.getTaskId(), task);
            // The queue is chosen after the status is adjusted, so restored Downloading and Failed
            // tasks end up in the Queuing queue.
            queuesByStatus.get(task.getStatus().get()).add(task);
        }
    }

    /**
     * create download request created.
     * 
     * @return result
     */
    protected IDownloadRequestCreater createRequestCreater() {
        // Default of null, which is passed on to resumeItem in beginDownload and onConnError.
        return null;
    }

    /**
     * create remote url request.
     * 
     * @param task DownloadTask
     * @return Command
     */
    protected Command createRequest(DownloadTask task) {
        // An empty url means it must be queried first. The queue name is the music name, or an
        // empty string when the task has no music.
        if (TextUtils.isEmpty(task.getUrl())) {
            return new QueryDownloadUrlTask(new DownloadDispatcher(null, null)
                    .setQueueName(task.getMusic() == null ? "" : task.getMusic().getMusicName()),
                    task.getProvisionCode(), task.getUrlType(), task.getQualityType(),
                    task.getTransactionId());
        }

        // The url is already known, so this command just hands it to the next step in the chain.
        return new UrlDownloadRequest(this, task);
    }

    /**
     * start download task from beginning.
     * 
     * @param task task
     */
    private void startDownload(DownloadTask task) {
        // createRequest picks either the url query or the known-url command; the chosen command
        // runs first.
        Command request = createRequest(task);

        // compose task chain and begin to run
        request.appendNext(new UrlPrepareTask(this, task)).execute();
    }

    /**
     * Called once the url step has run. errCode is used only on the empty-url path, where it
     * becomes the task's last connection error.
     */
    void beginDownload(DownloadTask task, String errCode) {
        Logger2.debug(TAG, "task start download, taskId:" + task.getTaskId() + ", type:"
                + downloadType + ", url:" + task.getUrl());
        // An empty url here means the url step gave none, so the task is failed instead of
        // resumed.
        if (StringUtils.isEmpty(task.getUrl())) {
            // something wrong, treat as error task.
            changeTaskStatus(Status.Failed, task);
            task.setLastConnErrCode(errCode);
            task.setLastConnErrMessage("");
            notifyTaskEvent(task, TaskEvent.onConnError);
            DownloadItem item = new DownloadItem();
            item.setId(task.getTaskId());
            // The SDK item state is set directly to 5 and pushed through updateItem, since the
            // failure happened outside the SDK.
            item.setState(5);
            downloadManager.updateItem(item);
            // For this one error code no next task is started; any other code lets the queue go
            // on.
            if (!"26301142".equals(task.getLastConnErrCode())) {
                scheduleNext();
            }
        } else {
            DownloadItem item = new DownloadItem();
            item.setId(task.getTaskId());
            // Sizes and path come from the task, so the manager can continue from
            // task.getCurrent() bytes instead of starting over.
            item.setForeignKey(store.buildForeignKey(task));
            item.setTotalSize(task.getTotal());
            item.setDownloadedSize(task.getCurrent());
            item.setDownloadPath(task.getLocalPath());
            // Reset url for the item to force use url got in network
            item.setUrl(task.getUrl());
            item.setServiceId(task.getServiceId());
            // The request creator from createRequestCreater is passed on for building the HTTP
            // request.
            downloadManager.resumeItem(item, this, null, requestCreater);
        }
    }

    /**
     * Callers must keep task.getStatus() in step with the queue that holds the task, because this
     * removes the task from the queue of its current status. A move to the same status takes the
     * task out and puts it back at the tail; for example, each onProgress call moves a Downloading
     * task to the end of the Downloading queue.
     */
    void changeTaskStatus(Status newStatus, DownloadTask task) {
        Logger2.debug(TAG, "task status will change from [" + task.getStatus() + "] to ["
                + newStatus + "], taskId:" + task.getTaskId() + ", type:" + downloadType);
        synchronized (taskLock) {
            LinkedList<DownloadTask> queue = queuesByStatus.get(task.getStatus().get());
            queue.remove(task);
            queue = queuesByStatus.get(newStatus.get());
            queue.add(task);
            task.setStatus(newStatus);
        }
    }

    /**
     * schedule next task from queue.
     */
    final void scheduleNext() {
        DownloadTask nextTask = null;
        synchronized (taskLock) {
            LinkedList<DownloadTask> runningQueue = queuesByStatus.get(Status.Downloading.get());
            LinkedList<DownloadTask> queuingQueue = queuesByStatus.get(Status.Queuing.get());
            // Example: with Downloading empty and Queuing holding A and B, A is taken, marked
            // Downloading and started, and B waits. If Downloading already holds a task, the
            // method returns without change.
            if (runningQueue.isEmpty() && !queuingQueue.isEmpty()) {
                nextTask = queuingQueue.removeFirst();
                runningQueue.add(nextTask);
                nextTask.setStatus(Status.Downloading);
                Logger2.debug(TAG, "schedule task to download, taskId:" + nextTask.getTaskId()
                        + ", queuing task number:" + queuingQueue.size() + ", type:" + downloadType);
            } else {
                return;
            }
        }
        // there is a task to schedule
        startDownload(nextTask);
    }

    /**
     * handle task progress event.
     * 
     * @param task DownloadTask
     * @param event TaskEvent
     */
    void notifyTaskEvent(DownloadTask task, TaskEvent event) {
        // A null task skips the per-task observers, but the list observers below still get the
        // current list.
        if (task != null) {
            for (DownloadTaskDispatcher observer : collectAlive(taskObservers, taskObserverLock)) {
                dispatchTaskEvent(observer, task, event);
            }
        }

        if (listObservers.size() == 0) {
            return;
        }
        // One snapshot is built and the same list object is passed to every list observer.
        List<DownloadTask> taskList = getUnfinishedTasks();
        for (DownloadListDispatcher observer : collectAlive(listObservers, observerListLock)) {
            Logger2.debug(TAG, "notifyObservers, observer: " + observer);
            observer.notifyChange(taskList);
        }
    }

    /**
     * Returns a copy of the live observers and deletes the dead ones. Keys are collected first and
     * removed after the scan, because deleting during the loop would shift the indexes used by
     * valueAt and keyAt.
     */
    private <E> ArrayList<E> collectAlive(SparseArray<E> array, Object lockObject) {
        ArrayList<E> list = new ArrayList<E>();
        int[] removedKeys = new int[array.size()];
        int removedNum = 0;

        synchronized (lockObject) {
            for (int i = 0; i < array.size(); i++) {
                E item = array.valueAt(i);
                if (isObserverAlive(item)) {
                    list.add(item);
                } else {
                    removedKeys[removedNum] = array.keyAt(i);
                    removedNum++;
                }
            }

            for (int i = 0; i < removedNum; i++) {
                array.remove(removedKeys[i]);
            }
        }

        return list;
    }

    /**
     * Any value that is not one of the two dispatcher types counts as dead, so collectAlive
     * removes it.
     */
    private <E> boolean isObserverAlive(E item) {
        if (item instanceof DownloadListDispatcher) {
            return ((DownloadListDispatcher) item).hasTarget();
        } else if (item instanceof DownloadTaskDispatcher) {
            return ((DownloadTaskDispatcher) item).hasTarget();
        }
        return false;
    }

    private void sendTaskListTo(DownloadListDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.notifyChange(getUnfinishedTasks());
        }
    }

    private void notifyTaskObservers(DownloadTaskDispatcher observer, DownloadTask task,
            TaskEvent event) {
        // The guard drops calls with a null task or the onNothing event before any dispatch.
        if (observer == null || task == null || event == TaskEvent.onNothing) {
            return;
        }
        dispatchTaskEvent(observer, task, event);
    }

    /**
     * Maps each event to one notifier call. onNothing, and any event without a branch here,
     * results in no call.
     */
    private void dispatchTaskEvent(DownloadTaskDispatcher observer, DownloadTask task,
            TaskEvent event) {
        if (event == TaskEvent.onProgress) {
            observer.notifyProgress(task);
        } else if (event == TaskEvent.onComplete) {
            // 下载完成,音乐下载、离线缓存
            if (DownloadType.MusicDownload == task.getDownloadType()
                    || DownloadType.OfflineStreaming == task.getDownloadType()) {
                // A MusicDownload or OfflineStreaming task only takes this branch, even when its
                // url type is full; the recent-play tip is set only for other types.
                TipManager.getInstance().setTipShown(TipType.mymusic_locallibrary_tip, null, true);
                // 完整播放缓存
            } else if (UrlType.full == task.getUrlType()) {
                TipManager.getInstance().setTipShown(TipType.mymusic_recentplay_tip, null, true);
            }
            observer.notifyComplete(task);
        } else if (event == TaskEvent.onStart) {
            observer.notifyStart(task);
        } else if (event == TaskEvent.onConnError) {
            observer.notifyConnError(task);
        } else if (event == TaskEvent.onPause) {
            observer.notifyPause(task);
        } else if (event == TaskEvent.onCancel) {
            observer.notifyCancel(task);
        } else if (event == TaskEvent.onQueuing) {
            observer.notifyQueuing(task);
        }
    }

    /**
     * Handles both SDK cancel callbacks and direct calls from cancelTask.
     */
    @Override
    public void onCancel(DownloadItem item) {
        Logger2.debug(TAG, "receive onCancel callback, taskId:" + item.getId() + ", type:"
                + downloadType);
        DownloadTask task;
        // cancel callback
        synchronized (taskLock) {
            task = tasksById.get(item.getId());
            if (task == null) {
                Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:"
                        + downloadType);
                return;
            }
            // Removing the id first means later callbacks for this item find nothing and return.
            // The task object stays in the Canceled queue.
            tasksById.remove(task.getTaskId());
            changeTaskStatus(Status.Canceled, task);
        }
        // The next task is started before observers are told, so the list they receive already
        // shows it as Downloading.
        scheduleNext();

        notifyTaskEvent(task, TaskEvent.onCancel);
    }

    /**
     * Marks the task Complete, sets current to total, records the completion time and drops the id
     * from the index, so later callbacks for the id are ignored.
     */
    @Override
    public void onComplete(DownloadItem item) {
        Logger2.debug(TAG, "receive onComplete callback, taskId:" + item.getId() + ", type:"
                + downloadType);
        DownloadTask task;
        // download complete callback
        synchronized (taskLock) {
            task = tasksById.get(item.getId());
            if (task == null) {
                Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:"
                        + downloadType);
                return;
            }
            changeTaskStatus(Status.Complete, task);
            task.setCurrent(task.getTotal());
            // The completion time comes from the item as a string and is parsed to a long by
            // StringUtils.parseLong.
            task.setCompleteTime(StringUtils.parseLong(item.getCompleteTime()));
            tasksById.remove(task.getTaskId());
        }
        scheduleNext();

        notifyTaskEvent(task, TaskEvent.onComplete);
    }

    /**
     * Retries only MusicDownload and OfflineStreaming tasks, and only while the network is
     * available and leftRetryCount is above zero. Any other case marks the task Failed and records
     * errCode as a string.
     */
    @Override
    public void onConnError(DownloadItem item, int errCode, String errMessage) {
        Logger2.debug(TAG, "receive onConnError callback, taskId:" + item.getId() + ", type:"
                + downloadType + ", code: " + errCode + ", message:" + errMessage);
        DownloadTask task;
        // download connection error
        synchronized (taskLock) {
            task = tasksById.get(item.getId());
            if (task == null) {
                Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:"
                        + downloadType);
                return;
            }
            Logger2.debug(TAG, "leftRetryCount = " + task.getLeftRetryCount());
            if (NetworkUtils.isNetworkAvailable(context) && task.getLeftRetryCount() > 0) {
                // For -100 the url is cleared, so startDownload's createRequest builds the url
                // query again. Other codes resume the same item through the manager.
                if (errCode == -100) {
                    task.setUrl("");
                    if (DownloadType.MusicDownload.equals(downloadType)
                            || DownloadType.OfflineStreaming.equals(downloadType)) {
                        startDownload(task);
                        return;
                    }
                } else {
                    if (DownloadType.MusicDownload.equals(downloadType)
                            || DownloadType.OfflineStreaming.equals(downloadType)) {
                        downloadManager.resumeItem(item, this, null, requestCreater);
                        return;
                    }
                }
            }
            changeTaskStatus(Status.Failed, task);
            task.setLastConnErrCode(String.valueOf(errCode));
            task.setLastConnErrMessage(errMessage);
        }
        // The same error code that blocks scheduling in beginDownload blocks it here too.
        if (!"26301142".equals(task.getLastConnErrCode())) {
            scheduleNext();
        }
        notifyTaskEvent(task, TaskEvent.onConnError);

		// Analytics events are sent only when there is an error message, and only for the music
		// and offline-streaming types, labelled with the item name.
		if (!TextUtils.isEmpty(errMessage)) {
			if (downloadType == DownloadType.MusicDownload) {
				GaTracker.submitEventWithLabel(
						"downloadmusic_error",
						errMessage, item.getName());
			} else if (downloadType == DownloadType.OfflineStreaming) {
				GaTracker.submitEventWithLabel(
						"offlinemusic_error",
						errMessage, item.getName());
			}
		}
    }

    /**
     * Marks the task Downloading and copies the sizes, then sends onStart. No scheduling happens,
     * because the Downloading slot stays taken.
     */
    @Override
    public void onFirstProcess(DownloadItem item) {
        Logger2.debug(TAG, "receive onFirstProcess callback, taskId:" + item.getId() + ", type:"
                + downloadType);
        DownloadTask task;
        // 监听download回调
        synchronized (taskLock) {
            task = tasksById.get(item.getId());
            if (task == null) {
                Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:"
                        + downloadType);
                return;
            }
            changeTaskStatus(Status.Downloading, task);
            task.setTotal(item.getTotalSize());
            task.setCurrent(item.getDownloadedSize());
        }
        notifyTaskEvent(task, TaskEvent.onStart);
    }

    /**
     * Marks the task Paused, which frees the Downloading slot, so the scheduleNext call can start
     * the next queued task.
     */
    @Override
    public void onPause(DownloadItem item) {
        Logger2.debug(TAG, "receive onPause callback, taskId:" + item.getId() + ", type:"
                + downloadType);
        DownloadTask task;
        // pause callback
        synchronized (taskLock) {
            Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:" + downloadType);
            task = tasksById.get(item.getId());
            if (task == null) {
                return;
            }
            changeTaskStatus(Status.Paused, task);
        }
        scheduleNext();
        notifyTaskEvent(task, TaskEvent.onPause);
    }

    /**
     * Copies the SDK's sizes and keeps the task Downloading. Because changeTaskStatus moves the
     * task to the tail each time, the Downloading queue order follows the most recent progress.
     */
    @Override
    public void onProgress(DownloadItem item) {
        Logger2.debug(TAG, "receive onProgress callback, taskId:" + item.getId() + ", type:"
                + downloadType + ", <" + item.getDownloadedSize() + ", " + item.getTotalSize()
                + ">");
        DownloadTask task;

        synchronized (taskLock) {
            task = tasksById.get(item.getId());
            if (task == null) {
                Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:"
                        + downloadType);
                return;
            }
            task.setTotal(item.getTotalSize());
            task.setCurrent(item.getDownloadedSize());
            changeTaskStatus(Status.Downloading, task);
        }

        notifyTaskEvent(task, TaskEvent.onProgress);
    }

    /**
     * Puts the task back in the Queuing queue without calling scheduleNext. It is notified as
     * onQueuing.
     */
    @Override
    public void onWait(DownloadItem item) {
        Logger2.debug(TAG, "receive onWait callback, taskId:" + item.getId() + ", type:"
                + downloadType);
        DownloadTask task;
        synchronized (taskLock) {
            task = tasksById.get(item.getId());
            if (task == null) {
                Logger2.debug(TAG, "task NOT found, taskId:" + item.getId() + ", type:"
                        + downloadType);
                return;
            }
            changeTaskStatus(Status.Queuing, task);
        }
        notifyTaskEvent(task, TaskEvent.onQueuing);
    }

    /**
     * Asks the manager to pause every indexed task, then replaces the index, the queues and both
     * observer arrays with empty ones. The store and downloadManager are left as they are.
     */
    public void reset() {
        Logger2.debug(TAG, "reset begin");
        synchronized (taskLock) {
            Logger2.debug(TAG, "taskIndex.size():" + tasksById.size());
            for (int i = 0; i < tasksById.size(); i++) {
                int key = tasksById.keyAt(i);
                Logger2.debug(TAG, "taskId:" + key);

                // The key comes from keyAt, so get returns the value stored at that same position.
                DownloadTask value = tasksById.get(key);
                Logger2.debug(TAG, "task:" + value);
                if (value != null) {
                    DownloadItem item = new DownloadItem();
                    item.setId(key);
                    downloadManager.pauseItem(item);
                }
            }

            // New objects are assigned instead of clearing the old ones, so lists taken earlier by
            // getUnfinishedTasks keep their contents.
            tasksById = new SparseArray<DownloadTask>();
            queuesByStatus = new ArrayList<LinkedList<DownloadTask>>();
            for (int i = 0; i < Status.values().length; i++) {
                queuesByStatus.add(new LinkedList<DownloadTask>());
            }
        }
        synchronized (observerListLock) {
            listObservers = new SparseArray<DownloadListDispatcher>();
        }

        synchronized (taskObserverLock) {
            taskObservers = new SparseArray<DownloadTaskDispatcher>();
        }
        Logger2.debug(TAG, "reset end");
    }
}
