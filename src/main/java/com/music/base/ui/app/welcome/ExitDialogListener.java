/*
 * Dialog click handler that, for whichever button it is attached to, finishes every activity
 * tracked by ActivityStack.
 */
package com.music.base.ui.app.welcome;

import android.content.DialogInterface;

import com.music.base.util.ActivityStack;

class ExitDialogListener implements DialogInterface.OnClickListener
{
    final WelcomeActivity activity;
    ExitDialogListener(WelcomeActivity welcomeActivity)
    {
        activity = welcomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ActivityStack.finishAll();
    }
}
