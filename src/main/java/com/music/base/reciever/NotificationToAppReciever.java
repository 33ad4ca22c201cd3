/*
 * Brings the app forward when its notification is tapped. It reopens the class of the activity on
 * top of ActivityStack, or SlidingMainActivity when nothing is on top.
 */
package com.music.base.reciever;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.util.ActivityStack;

public class NotificationToAppReciever extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        launchApplication(context);
    }
    
    private void launchApplication(Context context)
    {
        Logger2.debug("NotificationToAppReciever", "onReceive launchApplication");
        Activity currentActivity = ActivityStack.peekTop();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required from a receiver context. With the launcher category,
        // RESET_TASK_IF_NEEDED brings the existing task forward, and SINGLE_TOP avoids a second
        // copy of an activity already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null == currentActivity)
        {
            intent.setClass(context.getApplicationContext(), SlidingMainActivity.class);
        }
        else
        {
            intent.setClass(context.getApplicationContext(), currentActivity.getClass());
        }
        context.startActivity(intent);
    }
}
