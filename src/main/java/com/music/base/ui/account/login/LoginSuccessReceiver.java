/*
 * Ends LoginActivity's flow when a "facebook.login.success" broadcast arrives by calling
 * onLoginSuccess. LoginActivity registers it in initData and unregisters it in onDestroy.
 */
package com.music.base.ui.account.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginSuccessReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("facebook.login.success".equals(intent.getAction())) {
            // 登录成功的广播，finish当前activity
            activity.onLoginSuccess();
        }
    }
}
