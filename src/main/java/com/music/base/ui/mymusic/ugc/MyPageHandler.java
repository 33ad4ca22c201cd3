/*
 * Switches MyPageActivity between its user-info layout and its comment-input layout on two message
 * codes, which KeyboardStateListener sends when the keyboard state changes. Both cases resize the
 * comment input, toggle the visibility of the related views and request a new layout of the
 * comment panel.
 */
package com.music.base.ui.mymusic.ugc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * the handler for change view between user detail layout and comment headerView.
 */
class MyPageHandler extends Handler {
    final MyPageActivity activity;
    
    /**
     * constructor.
     *
     * @param activity user page activity.
     */
    MyPageHandler(MyPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // On tab 0 every message is dropped, so the layouts change only while another tab is
        // selected.
        if (activity.currentTab == 0) {
            return;
        }
        switch (msg.what) {
            // hide user info
            case 19070978:
                activity.setCommentInputHeight(activity.getBottomSpacing());
                activity.hideKeyboardArea.setVisibility(View.VISIBLE);
                activity.commentTipView.setVisibility(View.VISIBLE);
                activity.commentPanel.requestLayout();
                activity.contentContainer.setVisibility(View.GONE);
                activity.scoreRatingContainer.setVisibility(View.VISIBLE);
                break;
            // show user info
            case 19070979:
                activity.setCommentInputHeight(activity.getTopSpacing());
                activity.hideKeyboardArea.setVisibility(View.GONE);
                // Only this case changes commentLayout; the other case leaves it as it is.
                activity.commentLayout.setVisibility(View.GONE);
                activity.commentTipView.setVisibility(View.GONE);
                activity.commentPanel.requestLayout();
                activity.contentContainer.setVisibility(View.VISIBLE);
                activity.scoreRatingContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
}
