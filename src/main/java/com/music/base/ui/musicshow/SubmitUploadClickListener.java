package com.music.base.ui.musicshow;

import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.util.ToastUtil;

class SubmitUploadClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    SubmitUploadClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View button) {
        final String songInfo = activity.nameInput.getText().toString();
        // A null language or genre selection counts as an empty code.
        final String languageCode = activity.selectedLanguage == null ? "" : activity.selectedLanguage.getCode();
        final String genreCode = activity.selectedGenre == null ? "" : activity.selectedGenre.getCode();
        // Checks run in the order cover, name, language, genre, and only the first missing one is
        // toasted. coverType advances only when all four are set.
        if (StringUtils.isEmpty(activity.coverPath)) {
            ToastUtil.showToastRes(2131165770);
        } else if (StringUtils.isEmpty(songInfo)) {
            ToastUtil.showToastRes(2131165771);
        } else if (StringUtils.isEmpty(languageCode)) {
            ToastUtil.showToastRes(2131165767);
        } else if (StringUtils.isEmpty(genreCode)) {
            ToastUtil.showToastRes(2131165765);
        } else {
            activity.coverType++;
            activity.showCoverMode();
        }
    }
}
