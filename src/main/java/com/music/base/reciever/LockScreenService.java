package com.music.base.reciever;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Started by MusicApplication when lockscreen_player_enabled is true: while it runs, a
 * LockScreenReceiver shows the player lock screen each time the screen goes off.
 */
public class LockScreenService extends Service
{
    private LockScreenReceiver lockScreenReceiver;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger2.debug("LockScreenService", "onCreate");
        // ACTION_SCREEN_OFF reaches only receivers registered at run time.
        lockScreenReceiver = new LockScreenReceiver();
        registerReceiver(lockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(lockScreenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
