/*
 * Shows the genre picker as a drop-down under the genre text at the same width; it waits until
 * genreList is non-null, which UploadGenreListFetcher sets.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class ThirdDropDownClickListener implements View.OnClickListener {
    final UGCUploadSongActivity activity;

    ThirdDropDownClickListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (activity.genreList != null) {
            activity.genrePicker.setWidth(activity.genreText.getWidth());
            activity.genrePicker.showAsDropDown(activity.genreText);
        }
    }
}
