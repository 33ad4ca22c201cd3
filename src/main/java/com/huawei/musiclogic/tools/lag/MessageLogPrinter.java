/*
 * Receives the main looper's log line before and after each dispatched message and times the gap
 * between them. The first line sets the phase, depending on whether it contains '>>>>>
 * Dispatching'. After that, even phases are starts and odd phases are ends, and a delay over
 * thresholdMs is reported as long.
 */
package com.huawei.musiclogic.tools.lag;

import android.util.Printer;

class MessageLogPrinter implements Printer
{
	final LagMonitor monitor;
	private long thresholdMs;
	private boolean started;
	private int phase;
	private long startTime;
	private String lastMessage;
		
	MessageLogPrinter(LagMonitor lagMonitor, long thresholdMs)
	{
		monitor = lagMonitor;
		started = false;
		phase = 0;
		startTime = 0;
		this.thresholdMs = thresholdMs;
	}
	
	@Override
	public void println(String msg)
	{
		detectDispatchStart(msg);

	    // E.g. with a threshold of 200, a start at 1000 ms and an end at 1350 ms give a delay of
	    // 350, which is reported as long.
	    if((phase % 2) == 0)
	    {	    	
	    	startTime = System.currentTimeMillis();
	    	lastMessage = msg;
	    	monitor.postDispatchCheck(msg);
	    }
	    else if(startTime != 0)
    	{
	    	long delay = System.currentTimeMillis() - startTime;
	    	
	    	if(delay > thresholdMs)
	    	{	    		
	    		monitor.postDelayReport(true, delay, monitor.longDelayCount, lastMessage);
		    	monitor.longDelayCount++;
    		}
	    	else
	    	{
	    		monitor.postDelayReport(false, delay, -1, "");
	    	}
		}
		
	    phase++;
	}

	private void detectDispatchStart(final String msg)
	{
		if(!started)
	    {
		    if (-1 != msg.indexOf(">>>>> Dispatching"))
		    {
		    	phase = 0;
		    }
		    else
		    {
			    phase = 1;
		    }
			
			started = true;
	    }
	}
}
