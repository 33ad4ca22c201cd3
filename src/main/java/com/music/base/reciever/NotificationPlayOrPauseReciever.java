/*
 * Handles the notification's play or pause button by releasing the player under a condition built
 * from the player, account and subscription logic. All three are fetched from LogicCenter on every
 * broadcast.
 */
package com.music.base.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;

public class NotificationPlayOrPauseReciever extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger2.debug("NotificationPlayOrPauseReciever", "playOrPause");
        AccountService accountService =
                (AccountService)LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        SubscriptionApi subscriptionService =
                (SubscriptionApi)LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);
        PlayerControl playerService =
                (PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // Release runs when the player is offline, when it is playing, or when the user is signed
        // in with a music subscription. It is skipped only for an online, idle player without a
        // subscribed signed-in user, and the subscription is checked only once login is confirmed.
        if (!playerService.isOnline()
                || (playerService.isPlaying()
                || (accountService.isLoggedIn() && subscriptionService.isMusicSubscribed())))
        {
            playerService.release();
        }
    }
    
}
