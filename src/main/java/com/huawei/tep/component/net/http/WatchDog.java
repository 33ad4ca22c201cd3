/*
 * Background thread that cancels requests whose countdown runs out. mTimeMap holds, for each
 * request ID, the number of one-second ticks left. onStart sets it to mMaxWaitTime, onProcess adds
 * 5 up to that maximum, onFinish removes it, and each tick of run calls countDown, which passes
 * expired IDs to HttpService.cancelTimeoutTask. Map access is synchronized on the WatchDog, and
 * interrupting the thread ends it.
 */
package com.huawei.tep.component.net.http;

import android.annotation.SuppressLint;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用于实现自动取消超时的请求
 */
class WatchDog extends Thread
{
    private HttpService mService;
    
    private int mMaxWaitTime;
    
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mTimeMap = new HashMap<Integer, Integer>();
    
    WatchDog(HttpService service, int timeout)
    {
        mService = service;
        mMaxWaitTime = timeout;
    }
    
    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                // Each sleep is one tick, so mMaxWaitTime is measured roughly in seconds.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                // Interruption is the only way out of the loop.
                mService = null;
                Logger2.info("WatchDog", "exit");
                return;
            }
            countDown();
        }
    }
    
    private synchronized void countDown()
    {
        Iterator<Map.Entry<Integer, Integer>> iter = mTimeMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<Integer, Integer> item = iter.next();
            int time = item.getValue() - 1;
            // With mMaxWaitTime 3, an entry goes 3, 2, 1 and is cancelled on the third tick, when
            // it reaches 0.
            if (time <= 0)
            {
                int requestID = item.getKey();
                // cancelTimeoutTask runs while this WatchDog's lock is held, so onStart, onProcess
                // and onFinish wait until it returns.
                mService.cancelTimeoutTask(requestID);
                // Removing through the iterator keeps the iteration valid while entries are
                // dropped.
                iter.remove();
            }
            else
            {
                item.setValue(time);
            }
        }
    }
    
    synchronized void onStart(int requestID)
    {
        // Starting an ID that is already tracked resets its countdown to the full time.
        mTimeMap.put(Integer.valueOf(requestID), mMaxWaitTime);
    }
    
    synchronized void onProcess(int requestID)
    {
        // IDs already finished or cancelled are ignored, so late progress does not bring a timer
        // back.
        if (mTimeMap.containsKey(requestID))
        {
            int time = mTimeMap.get(Integer.valueOf(requestID));
            // With a maximum of 30, 28 remaining becomes min(30, 33) = 30 and 10 remaining becomes
            // 15.
            time = Math.min(mMaxWaitTime, time + 5);
            mTimeMap.put(Integer.valueOf(requestID), time);
        }
    }
    
    synchronized void onFinish(int requestID)
    {
        mTimeMap.remove(Integer.valueOf(requestID));
    }
}
