package com.elrotec.framework.utils;

import android.os.Handler;
import android.os.Looper;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

/**
 * thread run utility.
 */
public class ThreadUtil {

  private static final String TAG = "ThreadUtil";
  /**
   * Null until prepareForRun(). Until then, runOnUiThread drops runnables and logs a warning.
   */
  private static Handler handler = null;

  private ThreadUtil() {

  }

  /**
   * check if run in main thread.
   *
   * @return true if on main thread
   */
  public static boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  /**
   * application start, need call this in main thread.
   */
  public static void prepareForRun() {
    // new Handler() binds to the calling thread's Looper. Posts only reach the UI thread if this
    // runs on the main thread.
    handler = new Handler();
  }

  /**
   * run on ui thread.
   * @param runnable runnable to run
   */
  public static void runOnUiThread(Runnable runnable) {
    if (handler == null) {
      Logger.w(TAG, "Need prepare for run before using");
      return;
    }
    handler.post(runnable);
  }

  /**
   * run on new background thread.
   * @param runnable runnable to run
   */
  @AvailableAfterVersion("0.9.3")
  public static void runOnNewBackgroundThread(final Runnable runnable) {
    // Each call starts a new, unpooled thread.
    Thread bgThread = new Thread() {
      @Override
      public void run() {
        runnable.run();
      }
    };
    bgThread.start();
  }

  @AvailableAfterVersion("0.9.4")
  public static void runOnThread(Runnable runnable , ThreadType threadType) {
    // CurrentThread runs synchronously before returning. A null or unhandled type only logs, and
    // the runnable never runs.
    if (threadType == ThreadType.CurrentThread) {
      runnable.run();
      return;
    }
    if (threadType == ThreadType.BackgroundThread) {
      runOnNewBackgroundThread(runnable);
      return;
    }
    if (threadType == ThreadType.UiThread) {
      runOnUiThread(runnable);
      return;
    }
    Logger.w(TAG, "Thread type not support: " + threadType);
  }

  @AvailableAfterVersion("0.9.4")
  public enum ThreadType {
    CurrentThread, UiThread, BackgroundThread
  }

}
