/*
 * Finishes the PushUrlActivity it was built with when it receives a broadcast whose action is
 * "pushurlactivity.finishactivity"; the activity registers it in initData and unregisters it in
 * onDestroy.
 */
package com.music.base.ui.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;

class FinishActivityReceiver extends BroadcastReceiver {
	final PushUrlActivity activity;

    FinishActivityReceiver(PushUrlActivity activity) {
        this.activity = activity;
    }

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger2.debug("PushUrlActivity", "FinishActivityReceiver | onReceive");
			// Any other intent is only logged, so the activity stays open.
			if (intent != null && intent.getAction() != null
					&& "pushurlactivity.finishactivity".equals(intent.getAction())) {

				Logger2.debug("PushUrlActivity", "FinishActivityReceiver | BROADCAST_FINISHACTIVITY");
				activity.finish();
			}
		}

	}
