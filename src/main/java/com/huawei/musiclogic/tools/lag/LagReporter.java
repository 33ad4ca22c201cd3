/*
 * Logs lag reports as warnings under the 'UXPerformance' tag. Toasts are posted to the handler it
 * was given, so they run on that handler's thread.
 */
package com.huawei.musiclogic.tools.lag;

import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.Iterator;
import java.util.List;

class LagReporter
{
	private Handler handler;
	
	LagReporter(Handler handler)
	{
		this.handler  = handler;
	}
	
	void postToast(final String msg, final long costTime)
	{
		handler.post(new ToastTask(this, costTime, msg));
	}
	
	void logReport(final String msg, final long costTime)
	{
		Logger2.warn("UXPerformance", "Report["+costTime+"]:"+msg);
	}
	
	void logStackSamples(final List<String> stackSamples, final long costTime)
	{
		int idx = 0;
		Iterator<String> iterator = stackSamples.iterator();		
		while(iterator.hasNext())
		{
			// Samples are numbered from 1 in list order.
			Logger2.warn("UXPerformance", "Report["+costTime+"]"+", sample:"+ (++idx)+", stack:" + iterator.next());
		}
	}
}
