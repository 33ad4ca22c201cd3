/*
 * Passes an action and label to BaseViewClickListener and keeps a typed reference to the activity.
 * Its onClick override calls clearSearchHistory and does not call the base class's onClick.
 */
package com.music.base.ui.music.search;

import android.view.View;

import com.music.base.ui.BaseViewClickListener;

/**
 * Clear search history
 */
class SearchDialogClickListener extends BaseViewClickListener {
    final MusicSearchActivity searchActivity;

    SearchDialogClickListener(MusicSearchActivity musicSearchActivity, String action, String label) {
        super(musicSearchActivity, action, label);
        searchActivity = musicSearchActivity;
    }

    @Override
    public void onClick(View source) {
        searchActivity.clearSearchHistory();
    }
}
