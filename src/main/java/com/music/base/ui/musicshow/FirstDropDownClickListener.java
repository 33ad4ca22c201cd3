/*
 * Opens the theme picker as a drop-down under the theme text at the same width, but only once
 * themeList is loaded; before that, clicks are ignored.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class FirstDropDownClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    FirstDropDownClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.themeList != null) {
            activity.themePicker.setWidth(activity.themeText.getWidth());
            activity.themePicker.showAsDropDown(activity.themeText);
        }
    }
}
