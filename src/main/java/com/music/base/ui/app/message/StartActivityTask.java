/*
 * Runnable holding an intent and the activity; running it calls startActivity with that intent on
 * the activity.
 */
package com.music.base.ui.app.message;

import android.content.Intent;

class StartActivityTask implements Runnable
{
    final Intent intent;
    final MessageActivity activity;

    StartActivityTask(MessageActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run()
    {
    	activity.startActivity(this.intent);
    }
}
