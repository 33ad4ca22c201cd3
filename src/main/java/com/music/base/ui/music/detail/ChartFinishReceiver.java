/*
 * Closes its ChartDetailActivity when a broadcast arrives with the action
 * "ChartDetailActivity.finishactivity". Any other action is ignored, and so is a null intent or
 * action.
 */
package com.music.base.ui.music.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;

class ChartFinishReceiver extends BroadcastReceiver {

    final ChartDetailActivity activity;

    ChartFinishReceiver(ChartDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("ChartDetailActivity", "FinishActivityReceiver | onReceive");
        // The early return means getAction is never called on a null intent, and a null action is
        // never compared.
        if (null == intent || null == intent.getAction()) {
            return;
        }
        // The literal is compared against the action, so only this exact string finishes the
        // activity.
        if ("ChartDetailActivity.finishactivity".equals(intent.getAction())) {
            Logger2.debug("ChartDetailActivity", "FinishActivityReceiver | BROADCAST_FINISHACTIVITY");
            activity.finish();
        }

    }

}
