/*
 * Shows a short toast 'W[costMs]:message', where costMs carries the long-delay count, e.g.
 * 'W[3]:Long Delay:450'. Nothing is shown when SdkConfig has no context.
 */
package com.huawei.musiclogic.tools.lag;

import android.content.Context;
import android.widget.Toast;

import com.huawei.musicsdk.ability.config.SdkConfig;

class ToastTask implements Runnable
{
	final LagReporter reporter;
	final long costMs;
	final String message;
	
	ToastTask(LagReporter lagReporter, long costTime, String msg)
	{
		reporter = lagReporter;
		costMs = costTime;
		message = msg;
	}
	
	@Override
	public void run()
	{
		String toast = "W["+costMs+"]:"+message;
		Context context = (Context) SdkConfig.getInstance().getContext();
		if (null != context)
		{
			Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
		}
	}

}
