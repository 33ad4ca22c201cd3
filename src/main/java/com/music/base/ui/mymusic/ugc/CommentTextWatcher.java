/*
 * Enforces a 200-character limit on the comment input and shows the remaining count in the tip
 * view. onTextChanged keeps lastText as the newest text that is within the limit. When an edit
 * pushes the text past 200, it restores lastText, moves the caret back and shows a too-long toast.
 */
package com.music.base.ui.mymusic.ugc;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;

/**
 * TextWatcher that limits the length of the comment input.
 */
class CommentTextWatcher implements TextWatcher {
    final MyPageActivity activity;
    
    /**
     * Last accepted text.
     */
    String lastText;

    /**
     * CommentTextWatcher constructor.
     *
     * @param myPageActivity the user page activity
     */
    CommentTextWatcher(MyPageActivity myPageActivity) {
        activity = myPageActivity;
        lastText = "";
    }
    
    @Override
    public void afterTextChanged(Editable text) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String str = text.toString();
        if (!StringUtils.isEmpty(str)) {
            // Example: 205 characters give 200 - 205 = -5, which is clamped to 0, so the tip never
            // shows a negative count.
            int remainSize = 200 - str.length();
            remainSize = remainSize < 0 ? 0 : remainSize;
            activity.commentTipView.setText(String.valueOf(remainSize));
            if (str.length() > 200) {
                // Trace: lastText has 198 characters and a 5-character paste makes 203, with the
                // caret at 203. curPos is 202, which is clamped to 198, so the caret ends at the
                // end of the restored text.
                int curPos = activity.commentInput.getSelectionEnd() - 1;
                activity.commentInput.setText(lastText);
                CharSequence charSequence = lastText;
                if (curPos >= charSequence.length()) {
                    curPos = charSequence.length();
                }
                activity.commentInput.setSelection(curPos);
                DebugTrace.traceFirst();
                ToastUtil.showToast(ConfigManager.getInstance().getString("comment_message_too_long"));
            } else {
                // Only text within the limit is remembered, so a rollback never restores an
                // over-long string.
                lastText = str;
            }
        } else {
            // Empty text shows the full 200. lastText is reset to empty.
            activity.commentTipView.setText(String.valueOf(200));
            lastText = "";
        }
    }
    
}
