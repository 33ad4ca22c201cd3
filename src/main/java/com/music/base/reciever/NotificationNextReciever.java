/*
 * Looks up the player logic from LogicCenter on every broadcast and calls its clearPlayList, so
 * the receiver keeps no state of its own between broadcasts.
 */
package com.music.base.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;

public class NotificationNextReciever extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger2.debug("NotificationNextReciever", "onReceive");
        PlayerControl playerService =
                (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // Despite its name, clearPlayList moves to the next track; the intent is not read.
        playerService.clearPlayList();
    }
}
