/*
 * Creates one LagMonitor on the first start, bound to the Handler of the thread that built this
 * manager; later calls do nothing, whatever their threshold.
 */
package com.huawei.musiclogic.tools.lag;

import android.os.Handler;

public final class LagMonitorManager
{
	private Handler handler = new Handler();
	private LagMonitor monitor = null;
	
	@SuppressWarnings("unused")
	private MonitorStub stub = null;

	public LagMonitorManager()
    {
		
    }
    
    public void start(final int threshold)
    {
    	if(monitor == null)
		{
			monitor = new LagMonitor(handler, threshold);
			monitor.start2();
		}
    }
}
