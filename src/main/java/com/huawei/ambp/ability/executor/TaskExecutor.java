/*
 * Holds one shared ThreadPoolExecutor backed by a BoundedPriorityQueue and runs PriorityTask work
 * on it, reporting a rejection as false. configure builds the pool, or the first execute builds it
 * lazily. shutdown discards the pool so that a later execute builds a new one.
 */
package com.huawei.ambp.ability.executor;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
  private static ThreadPoolExecutor executor;

  public static void configure(int coreSize, int maxSize, int queueSize) {
    // Threads above coreSize exit after 60 ms idle. Because the queue refuses work once it holds
    // queueSize tasks, the pool adds threads up to maxSize before it rejects.
    executor = new ThreadPoolExecutor(coreSize, maxSize, 60, TimeUnit.MILLISECONDS,
        new BoundedPriorityQueue<>(queueSize));
  }

  public static synchronized boolean execute(PriorityTask runnable) {
    if (executor == null) {
      // Default sizing when configure was never called, or after shutdown.
      configure(5, 10, 50);
    }

    boolean result = false;
    try {
      executor.execute(runnable);
      result = true;
    } catch (RejectedExecutionException ex) {
      result = false;
    }

    return result;
  }

  /**
   * Stops the pool after the tasks it holds; the next execute creates a new one.
   */
  public static synchronized void shutdown() {
    if (executor != null) {
      executor.shutdown();
      executor = null;
    }
  }
}
