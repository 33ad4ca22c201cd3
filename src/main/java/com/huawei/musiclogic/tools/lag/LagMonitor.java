/*
 * Holds the state the lag-detection tasks share: the main handler being watched, a worker handler,
 * pending stack samples and delay counters. start2 starts the worker thread and installs a
 * MessageLogPrinter on the main looper. At each dispatch start and end, that printer calls the two
 * post methods below.
 */
package com.huawei.musiclogic.tools.lag;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

final class LagMonitor
{
    private long thresholdMs;
    Handler mainHandler;

    LagReporter reporter;
    List<String> pendingSamples = new ArrayList<String>();

    long longDelayCount = 0;
    long totalDelayMs = 0;
    long delayCount = 0;

    Handler workerHandler = null;

    int sampleIntervalMs = 100;
    int reportEveryN = 1000;

    LagMonitor(Handler handler, long thresholdMs)
    {
        mainHandler = handler;
        this.thresholdMs = thresholdMs;
        reporter = new LagReporter(this.mainHandler);
    }

    void start2()
    {
        startWorkerThread();
        mainHandler.getLooper().setMessageLogging(new MessageLogPrinter(this, this.thresholdMs));
    }

    private void startWorkerThread()
    {
        Thread t = new LooperThread(this);
        t.start();
    }

    final void postDispatchCheck(final String msg)
    {
        // workerHandler is set asynchronously by LooperThread, so dispatch events that arrive
        // earlier are dropped.
        if (workerHandler != null)
        {
            workerHandler.post(new DispatchCheckTask(this, msg));
        }
    }

    final void postDelayReport(final boolean isLongDelay, final long delay, final long longDelayCount, final String msg)
    {
        if (workerHandler != null)
        {
            // Clearing the worker queue cancels the self-reposting StackSampler, so sampling stops
            // when the dispatch ends.
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler.post(new DelayReportTask(this, delay, msg, isLongDelay, longDelayCount));
        }
    }

    final boolean isFrameworkMessage(final String msg)
    {
        return -1 != msg.indexOf("FrameHandler")
                || -1 != msg.indexOf("ViewRootHandler")
                || -1 != msg.indexOf("ActivityThread");
    }


}
