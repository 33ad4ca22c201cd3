/*
 * Uncaught-exception handler that first logs the failing thread's name, id and state, then logs
 * the throwable together with the app version name. Finally it calls MusicApplication.quit, so
 * every crash that reaches it shuts the application down.
 */
package com.music.base;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.SystemUtil;

class CrashLogHandler implements Thread.UncaughtExceptionHandler
{
	final	MusicApplication	application;

		CrashLogHandler(MusicApplication application)
		{
		this.application = application;
		}

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        String threadName = t.getName();
        long threadID = t.getId();
        Thread.State threadState = t.getState();
        Logger2.error("MusicUncaughtExceptionHandler", "Thread.getName()=" + threadName + ", Thread.id=" + threadID
                + " Thread.state=" + threadState);

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("App versionName:").append(SystemUtil.getVersionName());
        Logger2.error("MusicUncaughtExceptionHandler", "Error[\n" + strBuffer.toString() + "]", e);
        application.quit();
    }
}
