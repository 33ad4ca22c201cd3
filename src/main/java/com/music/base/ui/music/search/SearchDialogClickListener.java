package com.music.base.ui.music.search;

import android.view.View;

import com.music.base.ui.BaseViewClickListener;

/**
 * Clear search history
 */
class SearchDialogClickListener extends BaseViewClickListener {
    /**
     * The two strings reach only the base constructor. The click itself clears the search history.
     */
    final MusicSearchActivity activity3;

    SearchDialogClickListener(MusicSearchActivity musicSearchActivity, String str1, String str2) {
        super(musicSearchActivity, str1, str2);
        activity3 = musicSearchActivity;
    }

    @Override
    public void onClick(View source) {
        activity3.clearSearchHistory();
    }
}
