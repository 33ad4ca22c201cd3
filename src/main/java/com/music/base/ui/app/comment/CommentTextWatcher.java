/*
 * Enforces the 200-character comment limit while the user types and keeps the remaining-count
 * label up to date. lastText holds the last accepted text, and an edit that goes over the limit is
 * rolled back to it.
 */
package com.music.base.ui.app.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.ToastUtil;

class CommentTextWatcher implements TextWatcher {

    final CommentActivity activity;

    String lastText;

    CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
        lastText = "";
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String result = charSequence.toString();
        if (!StringUtils.isEmpty(result)) {
            // The remaining count stops at 0: 150 characters show 50, and 205 show 0.
            int len = MAX_COMMENT_LEN - result.length() < 0 ? 0 : MAX_COMMENT_LEN - result.length();
            activity.wordCountText.setText(String.valueOf(len));
            if (result.length() > MAX_COMMENT_LEN) {
                // The caret goes one position before the edit's end, but never past the end of the
                // restored text. For example, pasting 10 characters onto 195 leaves the selection
                // end at 205, so the caret goes to 195.
                int caret = activity.inputEdit.getSelectionEnd() - 1;
                // setText calls this method again with lastText. That text is within the limit, so
                // it is accepted as is.
                activity.inputEdit.setText(lastText);
                activity.inputEdit.setSelection(caret >= lastText.length() ? lastText.length() : caret);
                ToastUtil.showToast(ConfigManager.getInstance().getString("comment_message_too_long"));
            } else {
                lastText = result;
            }
        } else {
            // Empty text resets the count to the full 200 and clears lastText.
            activity.wordCountText.setText(String.valueOf(MAX_COMMENT_LEN));
            lastText = "";
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    private static final int MAX_COMMENT_LEN = 200;
}
