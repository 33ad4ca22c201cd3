package com.elrotec.framework.utils;

import com.elrotec.framework.plugable.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * A one-shot meeting point for a fixed number of threads: each caller of waitOthers blocks until
 * all parties have called it.
 */
public class Barrier {

  private static final String TAG = "Barrier";

  private final CountDownLatch latch;

  public Barrier(int parties) {
    latch = new CountDownLatch(parties);
  }

  /**
   * Counts this thread in and waits for the rest. An interrupted wait returns early with the
   * thread's interrupt flag set.
   */
  public void waitOthers() {
    latch.countDown();
    try {
      latch.await();
    } catch (InterruptedException e) {
      Logger.w(TAG, "Wait others interrupted");
      Thread.currentThread().interrupt();
    }
  }
}
