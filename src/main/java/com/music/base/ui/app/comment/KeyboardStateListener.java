/*
 * Passes keyboard state changes from the keyboard layout to the activity's handler as empty
 * messages, which CommentHandler turns into layout changes. Index values other than the two
 * checked are ignored.
 */
package com.music.base.ui.app.comment;

import com.music.base.widget.OnIndexChangedListener;

class KeyboardStateListener implements OnIndexChangedListener {

    final CommentActivity activity;

    KeyboardStateListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        // -2: keyboard hidden, -3: keyboard shown
        if (index == -2) {
            activity.handler.sendEmptyMessage(19070979);
        } else if (index == -3) {
            activity.handler.sendEmptyMessage(19070978);
        }
    }
}
