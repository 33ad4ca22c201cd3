/*
 * Opens the player lock screen when the screen turns off while music is playing. Any other action,
 * or a null intent, does nothing, and the player logic is looked up on each screen-off broadcast.
 */
package com.music.base.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.music.base.ui.app.player.PlayerLockScreenActivity;

public class LockScreenReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger2.info("LockScreenReceiver", "onReceive begin");
        Intent i = new Intent();
        i.setClass(context, PlayerLockScreenActivity.class);
        // A receiver's context is not an activity, so the launch needs NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null)
        {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action))
            {
                Logger2.debug("LockScreenReceiver", "onReceive, ACTION_SCREEN_OFF");
                PlayerControl playLogic = (PlayerControl)LogicCenter.getInstance()
                    .getLogic(LogicModuleType.PlayerLogic);
                // When playback is paused or stopped, the screen simply turns off with no lock
                // screen.
                if (playLogic.isPlaying())
                {
                    context.startActivity(i);
                }
            }
        }
    }
}
