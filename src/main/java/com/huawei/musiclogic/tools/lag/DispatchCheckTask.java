/*
 * On the worker thread, starts stack sampling one interval after a non-framework dispatch begins;
 * framework messages are never sampled.
 */
package com.huawei.musiclogic.tools.lag;

class DispatchCheckTask implements Runnable {
	final LagMonitor monitor;			
	final String message;
	
	DispatchCheckTask(LagMonitor lagMonitor, String msg)
	{
		monitor = lagMonitor;
		message = msg;
	}

	@Override
	public void run() {
		if (!monitor.isFrameworkMessage(message))
		{
			monitor.workerHandler.postDelayed(new StackSampler(monitor), monitor.sampleIntervalMs);
		}
	}

}
