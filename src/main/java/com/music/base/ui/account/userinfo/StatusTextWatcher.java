/*
 * Keeps EditStatusActivity's counter showing how many of 200 characters remain, and cuts longer
 * text back to 200. Pasting 205 characters gives -5, which is clamped to 0, and the text is cut to
 * 200. That setText runs this method again with 200 characters, which shows 0 and trims nothing
 * more.
 */
package com.music.base.ui.account.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.ambp.ability.utils.text.StringUtils;

class StatusTextWatcher implements TextWatcher {
    final EditStatusActivity activity;

    StatusTextWatcher(EditStatusActivity act) {
        activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text takes the else branch and shows the full 200.
        String edittext = s.toString();
        if (!StringUtils.isEmpty(edittext)) {
            // 150 characters leave 50; any length over 200 gives a negative number, which is
            // clamped to 0.
            int count = 200 - edittext.length();
            if (count < 0) {
                count = 0;
            }

            activity.countView.setText(String.valueOf(count));
            if (edittext.length() > 200) {
                // Moving the selection to 200 keeps the cursor at the end of the cut text.
                activity.statusInput.setText(edittext.substring(0, 200));
                activity.statusInput.setSelection(200);
            }
        } else {
            activity.countView.setText(String.valueOf(200));
        }
    }
}
