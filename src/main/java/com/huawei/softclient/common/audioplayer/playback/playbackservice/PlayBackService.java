/*
 * Runs a bound Android service whose onBind returns a PlayBackServiceKeysImpl controller, forwards
 * player changes to a pluggable IPlayNotifySupport, and manages a foreground notification. Changes
 * reach handleChange and handleStateChange through the controller; both fetch the notification
 * lazily, and once playback has started they post a message so PlayBackServiceHandler can call
 * startForeground. The handler and the controller read and write this service's package-private
 * fields. On unbind, isReleased and isTaskRemoved decide whether PlayLogicService is started, the
 * service stops itself, or the process is killed.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.softclient.common.audioplayer.extrasupport.IPlayNotifySupport;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.controller.PlayBackServiceKeys;
import com.huawei.softclient.common.audioplayer.playback.playerengine.PlayerEngine;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.io.IOException;

public class PlayBackService extends Service
{
    /**
     * Message codes posted to mHandler: 8001 asks for startForeground and 8002 asks for
     * stopForeground, and PlayBackServiceHandler matches them by these literal values.
     */
    public static final int MSG_BASE = 8000;
    public static final int MSG_SET_SERVICE_FOREGROUND = MSG_BASE + 1;
    public static final int MSG_STOP_SERVICE_FOREGROUND = MSG_BASE + 2;
    Music mCurMusic;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * service, and doInit also passes this handler to PlayerEngine.
     */
    Handler mHandler = new PlayBackServiceHandler(this);
    boolean mIsPlayed;
    boolean isReleased;
    Notification mPlayNote;
    String mNotifiClassName;
    private int mBindCount;
    private PlayBackServiceKeys mController = new PlayBackServiceKeysImpl(this);
    public int mCustomNotifiId;

    public static IPlayNotifySupport getPlayNotifySupport()
    {
    	
        return mPlayNotifySupport;
    }

    /**
     * Static, so it outlives any one service instance; setNotificationClassName sets it, and it
     * must be non-null before handleChange, handleStateChange or initNotification run.
     */
    static IPlayNotifySupport mPlayNotifySupport;

    private static final int MUSIC_DOWNLD_NOTIFI_ID = 100001;
    String MUSIC_DOWNLD_NOTIFI_TAG = "MUSIC_DOWNLD_NOTIFI_TAG";
    /**
     * 系统关闭APP
     */
    private boolean isTaskRemoved;
    @Override
    public IBinder onBind(Intent intent)
    {
    	
    	LogUtils.debug("PlayBackService -- onBind ");
        mBindCount++;
        return mController;
    }

    @Override
    public void onCreate()
    {
    	
    	LogUtils.debug("PlayBackService -- onCreate ");
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
    	
    	super.onDestroy();
        stopForeground(true);

        LogUtils.debug("PlayBackService -- onDestroy ");
        PlayerEngine.exit();
    }

    /*
     * Keeps playback running through PlayLogicService unless the service was
     * released or its task was removed.
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
    	
    	LogUtils.debug("PlayBackService -- onUnbind ");
        this.mController.cancelAllMsgs();

        mBindCount--;

        // Three outcomes: with neither flag set, PlayLogicService is started and super.onUnbind
        // decides the result; after release() the process is killed; after onTaskRemoved the
        // service only stops itself and returns false, so onRebind will not be called.
        if (!this.isReleased && !this.isTaskRemoved)
        {
            LogUtils.debug("PlayBackService -- onUnbind start play logic service");
            Intent playLogicIntent = new Intent();
            
            playLogicIntent.setClass(this, PlayLogicService.class);
            startService(playLogicIntent);
            return super.onUnbind(intent);
        }
        else if (this.isReleased)
        {
            forceStop();
            return false;
        }
        else
        {
            this.stopSelf();
            return false;
        }
    }

    private void forceStop()
    {
        try
        {
            // Kills this process by its own pid through a shell command, and an IOException from
            // exec is only logged.
            Runtime.getRuntime().exec("kill -9 " + android.os.Process.myPid());
        }
        catch (IOException exception)
        {
        	
        	Logger2.warn("close app error",exception.toString());
        }
    }

    void handleChange(String ctg, Music music)
    {
    	
    	LogUtils.debug("PlayBackService -- handleChange ");
        initNotification();
        mPlayNotifySupport.onChange(ctg, music);
    }

    void handleStateChange(int state, int errCode)
    {
    	
    	LogUtils.debug("PlayBackService -- handleStateChange ");
        initNotification();
        // Maps engine state codes to IPlayNotifySupport callbacks. Only states 0 and 8 change
        // mIsPlayed, and unknown codes fall through to the foreground check with nothing changed.
        switch (state)
        {
        case 128:
            this.mPlayNotifySupport.onError(errCode);
            break;
        case 0:
            stopForeground(true);// remove notification
            this.mIsPlayed = false;
            break;
        case 23:
            mPlayNotifySupport.onPause();
            break;
        case 8:
            if (!this.mIsPlayed)
                this.mIsPlayed = true;
            mPlayNotifySupport.onPlay();
            break;
        case 1:
            mPlayNotifySupport.onComplete();
            break;
        case 39:
            mPlayNotifySupport.onStop();
            break;
        case 64:
            mPlayNotifySupport.onBuffer();
            break;
        default:
            break;
        }

        // Foreground is requested only after playback has begun and a notification with a content
        // view exists, and never for state 39. For example, state 8 sets mIsPlayed and, with such
        // a notification, posts 8001, while state 0 clears mIsPlayed and posts nothing.
        if (this.mIsPlayed && this.mPlayNote != null && this.mPlayNote.contentView != null && (state != 39))
        {
            this.mHandler.sendEmptyMessage(MSG_SET_SERVICE_FOREGROUND);
        }
    }

    private void initNotification()
    {
    	
    	// Fetched once per init, because doInit resets mPlayNote to null so that the next change
    	// asks the support object again.
    	if (this.mPlayNote == null)
            this.mPlayNote = this.mPlayNotifySupport.getNotification(this.mHandler);
    }

	@Override
	@TargetApi(14)
	/**
	 * 系统关闭APP
	 */
	public void onTaskRemoved(Intent intent)
	{
		
		LogUtils.debug("PlayBackService onTaskRemoved paramIntent : " + intent);
		// mCustomNotifiId stays 0 until setCustomNotifiId stores an id, so only a registered
		// positive id is cancelled.
		if(mCustomNotifiId > 0)
		{
			NotificationManager manager = (NotificationManager)getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
			manager.cancel(mCustomNotifiId);
		}
		clearDownLoadNotification();
		String tmpModel = Build.MODEL;
		PlayerEngine.exit();
		// On three listed device models at API level 19 or later the process is killed; on every
		// other device the service only stops itself.
		if ((("SM-G9008V".equals(tmpModel)) || ("SM-N9100".equals(tmpModel))
				|| ("SM-N9006".equals(tmpModel))) && Build.VERSION.SDK_INT >= 19)
		{
			forceStop();
		}
		else
		{
			stopSelf();
		}
		// Once this is set, a later onUnbind on a service that was not released takes the stopSelf
		// branch instead of starting PlayLogicService.
		isTaskRemoved = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_NOT_STICKY;
	}

	private void clearDownLoadNotification()
	{
		NotificationManager notificationManager = (NotificationManager)getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(MUSIC_DOWNLD_NOTIFI_TAG,
				MUSIC_DOWNLD_NOTIFI_ID);
	}
}
