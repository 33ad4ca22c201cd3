/*
 * Reacts to the local "onfinshlogin" broadcast that SlidingMenuManager registers it for. When the
 * last row picked was VoucherActivity, it looks that row up again and shows it now that a login
 * has finished.
 */
package com.music.base.ui.app.main.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.music.base.ui.app.voucher.VoucherActivity;

class LoginFinishReceiver extends BroadcastReceiver {
    LoginFinishReceiver(SlidingMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && (intent.getAction() != null)
                && ("onfinshlogin".equals(intent.getAction()))
                && (VoucherActivity.class.getSimpleName()
                        .equals(this.menuManager.currentActivityName))) {
            // indexOfActivity returns 0 when nothing matches.
            int index = this.menuManager.menuConfig.indexOfActivity(this.menuManager.currentActivityName);
            this.menuManager.showActivity(index);
        }
    }

    final SlidingMenuManager menuManager;
}
