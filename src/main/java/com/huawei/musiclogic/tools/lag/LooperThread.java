/*
 * Gives the monitor a worker Handler on this thread's own looper; Looper.loop then blocks and runs
 * posted tasks.
 */
package com.huawei.musiclogic.tools.lag;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread
{
	final LagMonitor monitor;
	
	LooperThread(LagMonitor lagMonitor)
	{
		monitor = lagMonitor;
	}
	
	 @Override
     public void run() {   
        Looper.prepare();
        monitor.workerHandler = new Handler();
        Looper.loop();
     }
}
