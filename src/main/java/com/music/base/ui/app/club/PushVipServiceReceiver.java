package com.music.base.ui.app.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Closes the push VIP service screen when its finish broadcast arrives.
 */
class PushVipServiceReceiver extends BroadcastReceiver {

    final PushVipServiceActivity activity;

    PushVipServiceReceiver(PushVipServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("PushVipServiceActivity", "PushVipServiceReceiver | onReceive");
        // Only this exact action closes the activity; a null intent or other action is ignored.
        if (intent != null && "PushVipServiceActivity.finishactivity".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
