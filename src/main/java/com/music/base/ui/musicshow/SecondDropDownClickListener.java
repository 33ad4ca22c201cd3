/*
 * On click, drops the language picker down under the language text at the same width; nothing
 * happens while languageList is still null.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class SecondDropDownClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    SecondDropDownClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.languageList != null) {
            activity.languagePicker.setWidth(activity.languageText.getWidth());
            activity.languagePicker.showAsDropDown(activity.languageText);
        }
    }
}
