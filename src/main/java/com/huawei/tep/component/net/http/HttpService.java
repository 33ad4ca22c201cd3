/*
 * Runs HTTP requests on three separate thread pools, one each for common, download and upload
 * requests, and lets callers cancel, time out, pause or resume a task by its id. A single shared
 * instance is built lazily from HttpConfig thread counts and also starts a WatchDog. Each
 * HttpTaskManager tracks submitted tasks in taskMap, tasks whose worker has begun in startedIds,
 * and paused tasks in pausedTasks, all guarded by the manager's own monitor. Cancel and timeout
 * swap the task's callback for a wrapper that forwards only a few events, so the interrupted task
 * reports in a controlled way.
 */
package com.huawei.tep.component.net.http;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.ITask.State;
import com.huawei.tep.component.task.TaskManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Future;

class HttpService
{
    private static final String TAG = "HttpService";
    
    private HttpTaskManager httpTaskManager;
    
    private HttpTaskManager downloadTaskManager;
    
    private HttpTaskManager uploadTaskManager;
    
    private static HttpService sInstance;
    
    private WatchDog watchDog;
    
    /**
     * Synchronized on the class, so concurrent first calls build only one service; shutdownNow
     * clears the instance under the same lock so the next call builds a fresh one.
     */
    public static synchronized HttpService getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new HttpService(HttpConfig.getCommonHttpThreadNum(),
                HttpConfig.getDownloadThreadNum(),
                HttpConfig.getUploadThreadNum());
        }
        
        return sInstance;
    }
    
    /**
     * Replaces a cancelled task's callback: only onStart, onCancel and onFinish reach the wrapped
     * callback, and progress, result and error events are dropped.
     */
    class CanceldCallback implements IHttpCallback
    {
        static final String TAG = "CanceldCallback";
        
        private boolean mCallOnCancel;
        
        private IHttpCallback mWrappedCallback;
        
        public CanceldCallback(IHttpCallback wrappedCallback)
        {
            mCallOnCancel = false;
            mWrappedCallback = wrappedCallback;
        }
        
        @Override
        public void onStart(IHttpRequest request)
        {
            mWrappedCallback.onStart(request);
        }
        
        @Override
        public void onProcess(IHttpRequest request, long totalLen,
            long currentlyReadLen)
        {
        }
        
        @Override
        public void onResponseCode(IHttpRequest request, IResponse response)
        {
        }
        
        @Override
        public void onResult(IHttpRequest request, IResponse response)
        {
        }
        
        @Override
        public void onError(IHttpRequest request, Throwable e)
        {
        }
        
        @Override
        public void onFinish(IHttpRequest request)
        {
            // Guarantees the wrapped callback sees onCancel exactly once before onFinish, whether
            // or not the task itself reported a cancel.
            if (!mCallOnCancel)
            {
                onCancel(request);
            }
            
            mWrappedCallback.onFinish(request);
        }
        
        @Override
        public void onPause(IHttpRequest request)
        {
        }
        
        @Override
        public void onCancel(IHttpRequest request)
        {
            mCallOnCancel = true;
            mWrappedCallback.onCancel(request);
        }
        
        @Override
        public boolean onResponseHeader(IHttpRequest request, IResponse ret)
        {
            return true;
        }
    }
    
    /**
     * Used for timed-out tasks: start and finish are forwarded, everything else including cancel
     * is dropped, because cancelTimeoutTask reports the timeout itself through onError.
     */
    class TimeoutCanceldCallback implements IHttpCallback
    {
        static final String TAG = "CanceldCallback";
        
        private IHttpCallback mWrappedCallback;
        
        public TimeoutCanceldCallback(IHttpCallback wrappedCallback)
        {
            mWrappedCallback = wrappedCallback;
        }
        
        @Override
        public void onStart(IHttpRequest request)
        {
            mWrappedCallback.onStart(request);
        }
        
        @Override
        public void onProcess(IHttpRequest request, long totalLen,
            long currentlyReadLen)
        {
        }
        
        @Override
        public void onResponseCode(IHttpRequest request, IResponse response)
        {
        }
        
        @Override
        public void onResult(IHttpRequest request, IResponse response)
        {
        }
        
        @Override
        public void onError(IHttpRequest request, Throwable e)
        {
        }
        
        @Override
        public void onFinish(IHttpRequest request)
        {
            mWrappedCallback.onFinish(request);
        }
        
        @Override
        public void onPause(IHttpRequest request)
        {
        }
        
        @Override
        public void onCancel(IHttpRequest request)
        {
            // Cancel events are not passed to the wrapped callback
        }
        
        @Override
        public boolean onResponseHeader(IHttpRequest request, IResponse ret)
        {
            return true;
        }
    }
    
    /**
     * taskMap holds tasks submitted to the executor and not yet finished. pausedTasks holds paused
     * tasks waiting for resumeTask.
     */
    class HttpTaskManager extends TaskManager
    {
        /**
         * tasks running in this task manager, keyed by task id
         */
        @SuppressLint("UseSparseArrays")
        private Map<Integer, Pair<HttpRequestTask, Future<?>>> taskMap = new HashMap<Integer, Pair<HttpRequestTask, Future<?>>>();
        
        /**
         * A task can land here either from pauseTask, when its worker never started, or from the
         * worker itself after run returns in PAUSE state.
         */
        Queue<HttpRequestTask> pausedTasks = new LinkedList<HttpRequestTask>();
        
        /**
         * Lets pauseTask tell whether the worker will queue the task itself (started) or whether
         * it must be queued directly.
         */
        private Set<Integer> startedIds = new HashSet<Integer>();
        
        public HttpTaskManager(int threadNum)
        {
            super(threadNum);
        }
        
        public HttpTaskManager(int threadNum, String threadNamePrefix)
        {
            super(threadNum, threadNamePrefix);
        }
        
        @Override
        public synchronized void runTask(ITask task)
        {
            // Only HttpRequestTask instances are accepted; any other ITask fails this cast with
            // ClassCastException.
            final HttpRequestTask httpTask = (HttpRequestTask)task;
            
            Future<?> future = mExecutor
                .submit(new Runnable(){
                    
                    @Override
                    public void run()
                    {
                        synchronized (HttpTaskManager.this)
                        {
                            // A task paused before its worker got a thread is skipped here, so it
                            // never runs until resumeTask resubmits it.
                            if (pausedTasks.contains(httpTask))
                            {
                                return;
                            }
                            startedIds.add(httpTask.getId());
                        }
                        httpTask.setState(State.RUNNING);
                        try
                        {
                            httpTask.run();
                        }
                        catch (Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        
                        synchronized (HttpTaskManager.this)
                        {
                            // This block needs the manager lock, which runTask holds until its put
                            // completes, so even an instantly finishing task is removed only after
                            // it was added.
                            startedIds.remove(httpTask.getId());
                            removeTask(httpTask.getId());
                            if (httpTask.getState() == State.PAUSE)
                            {
                                pausedTasks.add(httpTask);
                            }
                        }
                    }
                });
            
            taskMap.put(task.getId(),
                new Pair<HttpRequestTask, Future<?>>(httpTask, future));
            
        }
        
        /**
         * An id that is neither running nor paused is ignored, which lets HttpService pass every
         * id to all three managers.
         */
        public synchronized void cancelTask(int id)
        {
            Pair<HttpRequestTask, Future<?>> pair = taskMap.get(id);
            
            if (pair == null)
            {
                for (Iterator<HttpRequestTask> iter = pausedTasks.iterator(); iter.hasNext();)
                {
                    ITask task = iter.next();
                    if (task.getId() != id)
                    {
                        continue;
                    }
                    
                    iter.remove();
                    break;
                }
            }
            else
            {
                pair.first.setState(State.CANCEL);
                
                // The callback is wrapped before the interrupt, so any events the task emits while
                // unwinding already go through the cancel filter.
                CanceldCallback callback = new CanceldCallback(pair.first.getCallback());
                
                pair.first.setCallback(new HttpCallbackLogWrapper(CanceldCallback.TAG,
                    callback));
                
                // cancel(true) interrupts a running worker; the logged result is false when the
                // task had already completed or been cancelled.
                Logger2.info(HttpService.TAG, "Cancel " + id + " ret = " + pair.second.cancel(true));
                
                taskMap.remove(id);
            }
        }
        
        public synchronized void cancelTimeoutTask(int id)
        {
            Pair<HttpRequestTask, Future<?>> pair = taskMap.get(id);
            
            if (pair != null)
            {
                pair.first.setState(State.TIMEOUT);
                final HttpRequestTask task = pair.first;
                final IHttpCallback callback = pair.first.getCallback();
                pair.first.setCallback(new HttpCallbackLogWrapper(TimeoutCanceldCallback.TAG,
                    new TimeoutCanceldCallback(callback)));
                
                Logger2.info(HttpService.TAG,
                    "Cancel timeout " + id + " ret = " + pair.second.cancel(true));
                
                taskMap.remove(id);
                
                // The timeout error goes to the original callback on its own thread, which does
                // not take this manager's lock, so the callback cannot block other manager calls.
                new Thread()
                {
                    public void run()
                    {
                        callback.onError(task.getHttpRequest(),
                            new SocketTimeoutException("Canceled for timeout"));
                    }
                }.start();
            }
        }
        
        /**
         * The state is set to PAUSE before the interrupt, so the worker queues the task into
         * pausedTasks when its run returns. A task whose worker has not started is queued here.
         */
        public synchronized void pauseTask(int id)
        {
            Pair<HttpRequestTask, Future<?>> pair = taskMap.get(id);
            
            if (pair != null)
            {
                pair.first.setState(State.PAUSE);
                
                pair.second.cancel(true);
                if (!startedIds.contains(id))
                {
                    pausedTasks.add(pair.first);
                }
                
                taskMap.remove(id);
            }
        }
        
        public synchronized void resumeTask(int id)
        {
            // Only the first paused task with a matching id is resumed; its state is set back to
            // RUNNING and runTask submits it again, reentering this manager's lock.
            for (Iterator<HttpRequestTask> iter = pausedTasks.iterator(); iter.hasNext();)
            {
                ITask task = iter.next();
                if (task.getId() != id)
                {
                    continue;
                }
                
                iter.remove();
                task.setState(State.RUNNING);
                
                runTask(task);
                break;
            }
        }
        
        final synchronized void removeTask(int id)
        {
            taskMap.remove(id);
        }
    }
    
    HttpService(int commonThreadNum, int downloadThreadNum,
        int uploadThreadNum)
    {
        httpTaskManager = new HttpTaskManager(commonThreadNum, "HTTP #");
        downloadTaskManager = new HttpTaskManager(downloadThreadNum, "Download #");
        uploadTaskManager = new HttpTaskManager(uploadThreadNum, "Upload #");
        
        // The report timeout from HttpConfig is divided by 1000 before it is handed to the
        // WatchDog.
        watchDog = new WatchDog(this, HttpConfig.sProcessReportTimeout / 1000);
        watchDog.start();
    }
    
    WatchDog getWatchDog()
    {
        return watchDog;
    }
    
    /**
     * A null type makes the switch throw NullPointerException; any type not listed is silently
     * dropped.
     */
    void addTask(IHttpClient.RequestType type, ITask task)
    {
        switch (type)
        {
            case COMMON:
                httpTaskManager.runTask(task);
                break;
            
            case UPLOAD:
                uploadTaskManager.runTask(task);
                break;
            
            case DOWNLOAD:
                downloadTaskManager.runTask(task);
                break;
            
            default:
                break;
        }
    }
    
    public void shutdownNow()
    {
        // The singleton is cleared first, so callers of getInstance get a new service instead of
        // this one being shut down.
        synchronized (HttpService.class)
        {
            sInstance = null;
        }
        
        // Each pool is shut down in its own try block so a failure in one still lets the others
        // and the WatchDog stop.
        try
        {
            httpTaskManager.shutdownNow();
        }
        catch (Throwable e)
        {
            Logger2.error(TAG, "Failed to showdown http-task-manager", e);
        }
        
        try
        {
            downloadTaskManager.shutdownNow();
        }
        catch (Throwable e)
        {
            Logger2.error(TAG, "Failed to showdown download-task-manager", e);
        }
        
        try
        {
            uploadTaskManager.shutdownNow();
        }
        catch (Throwable e)
        {
            Logger2.error(TAG, "Failed to showdown upload-task-manager", e);
        }

        watchDog.interrupt();
    }
    
    /**
     * The caller does not say which pool holds the id, so it is tried on all three; managers
     * without it do nothing.
     */
    public void cancelTask(int id)
    {
        httpTaskManager.cancelTask(id);
        downloadTaskManager.cancelTask(id);
        uploadTaskManager.cancelTask(id);
    }
    
    /**
     * Only download and upload tasks can time out here; a common task with this id is left
     * running.
     */
    public void cancelTimeoutTask(int id)
    {
        // Do not cancel the http common task
        downloadTaskManager.cancelTimeoutTask(id);
        uploadTaskManager.cancelTimeoutTask(id);
    }
    
    public void pauseTask(int id)
    {
        httpTaskManager.pauseTask(id);
        downloadTaskManager.pauseTask(id);
        uploadTaskManager.pauseTask(id);
    }
    
    public void resumeTask(int id)
    {
        httpTaskManager.resumeTask(id);
        downloadTaskManager.resumeTask(id);
        uploadTaskManager.resumeTask(id);
    }
}
