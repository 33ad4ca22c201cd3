/*
 * Runs on the monitor's worker thread once per finished dispatch. It adds the delay to running
 * totals and logs the average every reportEveryN dispatches. For a long non-framework dispatch it
 * logs, toasts and dumps the stack samples, then clears them.
 */
package com.huawei.musiclogic.tools.lag;

class DelayReportTask implements Runnable
{
	final LagMonitor monitor;
	final boolean isLongDelay;
	final long delayMs;
	final String detail;
	final long thresholdMs;
	
	DelayReportTask(LagMonitor lagMonitor, long delay, String msg, boolean isLongDelay, long longDelayCount)
	{
		monitor = lagMonitor;
		delayMs = delay;
		detail = msg;
		this.isLongDelay = isLongDelay;
		thresholdMs = longDelayCount;
	}

	@Override
	public void run() {
		monitor.totalDelayMs += delayMs;
    	monitor.delayCount++;

    	// With reportEveryN at 1000, the 1000th dispatch with a total of 5000 ms logs 'Avg
    	// Delay:5' (integer division).
    	if((monitor.delayCount % monitor.reportEveryN) == 0 && monitor.delayCount > 0)
    	{
    		String report = "Avg Delay:"+(monitor.totalDelayMs / monitor.delayCount);
    		monitor.reporter.logReport(report, -1);
    	}

		if(!monitor.isFrameworkMessage(detail))
		{
	    	if(isLongDelay)
		    {
	    		String report = "Long Delay:"+delayMs+", detail:"+detail;
	    		monitor.reporter.logReport(report, thresholdMs);

	    		String alarm = "Long Delay:"+delayMs;
	    		monitor.reporter.postToast(alarm, thresholdMs);

				monitor.reporter.logStackSamples(monitor.pendingSamples, thresholdMs);
	    	}

			monitor.pendingSamples.clear();
		}	
	}
	
}
