/*
 * Quits the whole application through MusicApplication whenever its broadcast arrives.
 */
package com.music.base.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.MusicApplication;

public class NotificationExitReciever extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger2.debug("NotificationExitReciever", "onReceive");
        MusicApplication.getInstance().quit();
    }
}
