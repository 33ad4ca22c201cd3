package com.huawei.tep.component.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 任务管理：在固定大小的线程池中运行任务
 */
public class TaskManager
{
    /**
     * 线程池
     */
    protected ExecutorService mExecutor;
    
    /**
     * <br>
     * 
     * @param threadNum 线程数
     */
    public TaskManager(int threadNum)
    {
        this(threadNum, "Task #");
    }
    
    /**
     * <br>
     * 
     * @param threadNum 线程数
     * @param threadNamePrefix 线程名前缀
     */
    public TaskManager(int threadNum, String threadNamePrefix)
    {
        mExecutor = Executors.newFixedThreadPool(threadNum,
            new NumberedThreadFactory(this, threadNamePrefix));
    }
    
    /**
     * 提交任务到线程池
     * 
     * @param task 任务
     */
    public void runTask(ITask task)
    {
        mExecutor.execute(task);
    }
    
    /**
     * 立即停止线程池，正在运行的任务被中断
     */
    public void shutdownNow()
    {
        mExecutor.shutdownNow();
    }
}
