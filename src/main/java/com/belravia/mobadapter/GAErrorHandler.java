/*
 * Reports uncaught exceptions to the owning GoogleTracker's Google Analytics tracker and then
 * hands them on to the default handler that was installed before it, so normal crash handling
 * still runs after the report.
 */
package com.belravia.mobadapter;

import android.content.Context;

import com.google.analytics.tracking.android.MapBuilder;
import com.belravia.util.RichMobLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

class GAErrorHandler implements Thread.UncaughtExceptionHandler {

	final GoogleTracker googleTracker;
	
	private Thread.UncaughtExceptionHandler srcExceptionHandler;
	private Context context;
	
	public GAErrorHandler(GoogleTracker gTracker,Context context) {
		googleTracker = gTracker;
		this.context = context.getApplicationContext();
		// Saved before replacing it, so uncaughtException can chain to it and resetErrorHandler
		// can put it back.
		srcExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void resetErrorHandler() {
		if (srcExceptionHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(srcExceptionHandler);
		}
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleErrorThrowable(ex);
		if (srcExceptionHandler != null) {
			srcExceptionHandler.uncaughtException(thread, ex);
		}
	}
	
	/**
	 * Writes the throwable's stack trace and then each nested cause's trace into one string and
	 * sends it as a fatal exception hit through the tracker; a null throwable is only logged.
	 */
	private void handleErrorThrowable(Throwable exeception) {
		if (exeception == null) {
			RichMobLogger.e("Exception is null in handleException");
		} else if(context != null){
			StringWriter errors = new StringWriter();
			PrintWriter writer = new PrintWriter(errors);
			exeception.printStackTrace(writer);
			Throwable cause = exeception.getCause();
			while (cause != null) {
				cause.printStackTrace(writer);
				cause = cause.getCause();
			}
			final String stackTrace = errors.toString();
			writer.close();
			
			googleTracker.tracker.send(MapBuilder.createException(stackTrace,true).build());
		}else {
			RichMobLogger.e("context is null in handleException");
		}
	}
}
