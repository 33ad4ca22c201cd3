package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnIndexChangedListener;

/**
 * Keyboard state listener.
 */
class KeyboardStateListener implements OnIndexChangedListener {
    final MyPageActivity activity;
    
    /**
     * Constructor.
     *
     * @param myPageActivity the user page activity
     */
    KeyboardStateListener(MyPageActivity myPageActivity) {
        activity = myPageActivity;
    }
    
    @Override
    public void onIndexChanged(int state) {
        Logger2.debug("MyPageActivity", "onKeyBoardStateChange | state = " + state);
        // Only states -2 and -3 post a message. MyPageHandler ignores both while tab 0 is
        // selected.
        if (state == -2) {
            // keyboard hidden: show user info
            activity.handler.sendEmptyMessage(19070979);
        } else if (state == -3) {
            // keyboard shown: hide user info
            activity.handler.sendEmptyMessage(19070978);
        }
    }
    
}
