/*
 * Posts runnables to the handler made by init on the calling thread's looper, or runs them at once
 * on the caller's thread before init.
 */
package com.huawei.musiclogic.schedule.api;

import android.os.Handler;

public final class MainThread {

	private static Handler mainHandler = null;
	
	public static void init() {
		mainHandler = new Handler();
	}
	
	public static void post(Runnable runnable) {
		if (mainHandler == null) {
			runnable.run();
		}
		else {
			mainHandler.post(runnable);
		}
	}
}
