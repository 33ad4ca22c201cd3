package com.music.base.reciever;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * 
 * This class is a broadcast receiver, it will receive all push message from the service and pass the control to the
 * FCMPushService, started as a wakeful service.<br>
 * 
 */
public class GCMMessageReceiver extends WakefulBroadcastReceiver
{
    
    /**
     * Redirects the same intent, extras included, to FCMPushService and holds a wake lock while
     * that service starts.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger2.info("GCMMessageReceiver", "onReceive");
        
        ComponentName comp = new ComponentName(context.getPackageName(), FCMPushService.class.getName());
        startWakefulService(context, (intent.setComponent(comp)));
        // Marks an ordered broadcast as handled.
        setResultCode(Activity.RESULT_OK);
        
    }
}
