/*
 * Checks the upload form on click, then either shows the first problem as a toast or moves the
 * activity to its next cover step.
 */
package com.music.base.ui.musicshow;

import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.R;
import com.music.base.util.ToastUtil;

class SubmitUploadClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    SubmitUploadClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View button) {
        final String songInfo = activity.nameInput.getText().toString();
        final String languageCode = activity.selectedLanguage == null ? "" : activity.selectedLanguage.getCode();
        final String genreCode = activity.selectedGenre == null ? "" : activity.selectedGenre.getCode();
        // Checks run in a fixed order (cover, name, language, genre), and only the first failure
        // is toasted; a missing selection counts as an empty code.
        if (StringUtils.isEmpty(activity.coverPath)) {
            ToastUtil.showToastRes(R.string.upload_cover_error_text);
        } else if (StringUtils.isEmpty(songInfo)) {
            ToastUtil.showToastRes(R.string.upload_name_error_text);
        } else if (StringUtils.isEmpty(languageCode)) {
            ToastUtil.showToastRes(R.string.upload_language_error_text);
        } else if (StringUtils.isEmpty(genreCode)) {
            ToastUtil.showToastRes(R.string.upload_genre_error_text);
        } else {
            // With all four present, coverType is incremented before showCoverMode is called.
            activity.coverType++;
            activity.showCoverMode();
        }
    }
}
