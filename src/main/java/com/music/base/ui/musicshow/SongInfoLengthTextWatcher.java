/*
 * Limits the upload screen's description input to 200 characters and writes the count left into
 * termsText after every change; the other two callbacks are empty.
 */
package com.music.base.ui.musicshow;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.ambp.ability.utils.text.StringUtils;

class SongInfoLengthTextWatcher implements TextWatcher {
    final UGCUploadSongActivity activity;

    SongInfoLengthTextWatcher(final UGCUploadSongActivity activity) {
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
            // The count is clamped at zero, so 120 characters leaves 80, and 260 characters leaves
            // 0 instead of -60.
            final int leftCount = 200 - songInfo.length() < 0 ?
                0 : 200 - songInfo.length();
            activity.termsText.setText(String.valueOf(leftCount));
            if (songInfo.length() > 200) {
                // Longer text is cut back to its first 200 characters, with the cursor placed
                // after the last one.
                activity.descriptionInput.setText(songInfo.substring(0, 200));
                activity.descriptionInput.setSelection(200);
            }
        } else {
            activity.termsText.setText(String.valueOf(200));
        }
    }
}
