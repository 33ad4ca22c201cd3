/*
 * Thread factory that names each new thread with the given prefix plus a counter starting at 1;
 * for example, prefix "w-" gives w-1, then w-2. The AtomicInteger keeps the numbers unique when
 * threads are created concurrently.
 */
package com.huawei.tep.component.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NumberedThreadFactory implements ThreadFactory
{
    private final AtomicInteger mCount;
    
    private final String threadPrefix;

	final TaskManager taskManager;
    
    NumberedThreadFactory(TaskManager taskManager, String threadPrefix)
    {
    	this.taskManager = taskManager;
    	this.threadPrefix = threadPrefix;
    	mCount = new AtomicInteger(1);
    }
    
    @Override
    public Thread newThread(Runnable r)
    {
        String name = threadPrefix + mCount.getAndIncrement();
        return new Thread(r, name);
    }
}
