/*
 * Broadcast receiver that moves the welcome screen on to the main screen when the
 * facebook.login.success action arrives, ignoring any other action.
 */
package com.music.base.ui.app.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver
{
    final WelcomeActivity activity;

    LoginSuccessReceiver(WelcomeActivity welcomeActivity)
    {
        activity = welcomeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing.
        if ("facebook.login.success".equals(action))
        {
            activity.enterMainActivity();
        }
    }
}
