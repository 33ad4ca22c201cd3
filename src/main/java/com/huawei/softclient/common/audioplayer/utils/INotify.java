/*
 * Base for handlers whose handleMsg runs either on the caller's thread through notify or on one
 * background thread through notifyAsync. On the background thread, messages run one at a time in
 * submission order. Shutting the pool down discards queued messages, and the next notifyAsync then
 * starts a fresh executor.
 */
package com.huawei.softclient.common.audioplayer.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 异步任务基类
 */
public abstract class INotify
{
    ExecutorService mThreadPool = Executors.newFixedThreadPool(1);

    /**
     * 同步执行任务
     */
    public final void notify(final int what, final Object obj)
    {
        handleMsg(what, obj);
    }

    /**
     * 异步执行任务
     */
    public void notifyAsync(final int what, final Object obj)
    {
        if (mThreadPool.isShutdown())
        {
            // A shut-down pool rejects new work, so a new single-thread executor takes its place.
            mThreadPool = Executors.newSingleThreadExecutor();
        }

        try
        {
            mThreadPool.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    handleMsg(what, obj);
                }
            });
        }
        catch (RejectedExecutionException e)
        {
            // A rejected message is logged and lost, not retried.
            LogUtils.error("INotify notifyAsync", e);
        }
    }

    public void removeCallbacksAndMessages()
    {
        LogUtils.debug("INotify removeCallbacksAndMessages");
        forceShutdown();
    }

    public void forceShutdown()
    {
        try
        {
            mThreadPool.shutdownNow();
        }
        catch (Exception e)
        {
            LogUtils.error(getClass().getSimpleName(), e);
        }
    }

    protected abstract void handleMsg(int what, Object obj);
}
