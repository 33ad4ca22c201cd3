/*
 * Closes its SingerDetailActivity when a broadcast arrives with the action
 * "SingerDetailActivity.finishactivity". A null intent or action, or any other action, leaves the
 * activity open.
 */
package com.music.base.ui.music.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.util.DebugTrace;

class SingerFinishReceiver extends BroadcastReceiver {

    final SingerDetailActivity activity;

    SingerFinishReceiver(SingerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The trace call comes before the null checks, so it runs for every broadcast delivered,
        // including the ones that are ignored.
        DebugTrace.traceFirst();
        Logger2.debug("SingerDetailActivity", "FinishActivityReceiver | onReceive");
        // The early return means getAction is never called on a null intent, and a null action is
        // never compared.
        if (null == intent || null == intent.getAction()) {
            return;
        }
        if ("SingerDetailActivity.finishactivity".equals(intent.getAction())) {
            Logger2.debug("SingerDetailActivity", "FinishActivityReceiver | BROADCAST_FINISHACTIVITY");
            activity.finish();
        }
    }

}
