/*
 * Reacts to the keyboard messages posted by KeyboardStateListener by reshaping the activity's
 * input area. On "shown" it grows the input box to the input height, shows the reply bar, word
 * count and reply container, and hides the state container. On "hidden" it shrinks the box to the
 * reply height and reverses those changes. A "replycomment" setting of "true" puts the activity
 * into reply mode when the keyboard shows. Both messages reset that setting to "false", so it
 * affects only one keyboard opening.
 */
package com.music.base.ui.app.comment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;

class CommentHandler extends Handler {

    final CommentActivity activity;

    CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // keyboard shown
            case 19070978:
                activity.setInputHeight(activity.getInputHeight());
                activity.replyBar.setVisibility(View.VISIBLE);
                activity.wordCountText.setVisibility(View.VISIBLE);
                activity.inputView.requestLayout();
                activity.stateContainer.setVisibility(View.GONE);
                activity.replyContainer.setVisibility(View.VISIBLE);
                String isReplyValue = SettingsManager.getInstance().getString("replycomment");
                // A missing or non-"true" value leaves the activity in normal comment mode. In
                // reply mode the rating bar is hidden, because replies submit a fixed score.
                if (!StringUtils.isEmpty(isReplyValue) && Boolean.parseBoolean(isReplyValue)) {
                    activity.isReplying = true;
                    activity.replyScoreBar.setVisibility(View.GONE);
                    activity.showKeyboard(activity, activity.inputEdit);
                    SettingsManager.getInstance().putString("replycomment",
                            String.valueOf(false));
                }
                break;
            // keyboard hidden
            case 19070979:
                int height = activity.getReplyHeight();
                activity.setInputHeight(height);
                activity.replyBar.setVisibility(View.GONE);
                // The action row is hidden here, but the "shown" branch never makes it visible
                // again.
                activity.inputActions.setVisibility(View.GONE);
                activity.wordCountText.setVisibility(View.GONE);
                activity.inputView.requestLayout();
                activity.stateContainer.setVisibility(View.VISIBLE);
                activity.replyContainer.setVisibility(View.GONE);
                activity.replyScoreBar.setVisibility(View.VISIBLE);
                // Hiding the keyboard always ends reply mode and clears the setting, so a reply
                // that was not sent is dropped.
                SettingsManager.getInstance().putString("replycomment", String.valueOf(false));
                activity.isReplying = false;
                break;
            default:
                break;
        }
    }
}
