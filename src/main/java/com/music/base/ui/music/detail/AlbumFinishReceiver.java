/*
 * Closes the AlbumDetailActivity it was built with when an intent arrives whose action is exactly
 * "albummusiclistactivity.finishactivity". Every received intent is logged first.
 */
package com.music.base.ui.music.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;

class AlbumFinishReceiver extends BroadcastReceiver
{
    AlbumFinishReceiver(AlbumDetailActivity activity)
    {
        this.activity = activity;
    }

    final AlbumDetailActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String m = "AlbumDetailActivity";
        Logger2.debug(m, "FinishActivityReceiver | onReceive");
        // A null intent, a null action or any other action returns without finishing the activity.
        if (intent == null || intent.getAction() == null || !"albummusiclistactivity.finishactivity".equals(intent.getAction()))
        {
            return;
        }
        Logger2.debug(m, "FinishActivityReceiver | BROADCAST_FINISHACTIVITY");
        activity.finish();
    }
}
