/*
 * Caps the song description on the edit screen at 200 characters and writes the number of
 * characters left into the counter text after each change; only afterTextChanged does any work.
 */
package com.music.base.ui.musicshow;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.ambp.ability.utils.text.StringUtils;

class EditLengthLimitTextWatcher implements TextWatcher {

    final UGCEditMySongActivity activity;

    EditLengthLimitTextWatcher(final UGCEditMySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String songInfo = s.toString();
        if (!StringUtils.isEmpty(songInfo)) {
            // The count left is clamped at zero, so 150 characters leaves 50, and 230 characters,
            // for example after a paste, leaves 0 instead of -30.
            final int leftCount =
                200 - songInfo.length() < 0 ? 0 : 200
                    - songInfo.length();
            activity.counterText.setText(String.valueOf(leftCount));
            if (songInfo.length() > 200) {
                // Text over the limit is cut to its first 200 characters, and the cursor is moved
                // to the end at position 200.
                activity.descEdit.setText(songInfo.substring(0, 200));
                activity.descEdit.setSelection(200);
            }
        } else {
            activity.counterText.setText(String.valueOf(200));
        }
    }
}
