/*
 * Captures the main looper thread's stack trace as one string and adds it to pendingSamples. It
 * then reposts itself every sampleIntervalMs until postDelayReport clears the worker queue.
 */
package com.huawei.musiclogic.tools.lag;

class StackSampler implements Runnable {
	final LagMonitor monitor;
	
	StackSampler(LagMonitor lagMonitor)
	{
		monitor = lagMonitor;
	}
	@Override
	public void run()
	{
		StackTraceElement[] stackTrace = monitor.mainHandler.getLooper().getThread().getStackTrace();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < stackTrace.length; i++)
		{
			sb.append("\n"+stackTrace[i].toString());
		}
		
		monitor.pendingSamples.add(sb.toString());
		
		if(monitor.workerHandler != null)
		{
			monitor.workerHandler.postDelayed(this, monitor.sampleIntervalMs);
		}
	}
	
}
