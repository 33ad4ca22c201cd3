package com.music.base.ui.account.userpoint;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

/**
 * Starts a search for the tapped hot keyword.
 */
class ExchangeSongItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeSongActivity activity;

    ExchangeSongItemClickListener(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the keyword list has no items or is not the one shown (the list
        // holds its adapter wrapped for its footer).
        if (activity.searchAdapter != null && activity.searchAdapter.getCount() > 0
                && ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter() == activity.searchAdapter) {
            activity.keyword = (String) activity.searchAdapter.getItem(position);
            // The text is set first because startSearch reads the keyword back from the edit text.
            // The cursor is then moved to the end.
            activity.searchEditText.setText(activity.keyword);
            activity.searchEditText.setSelection(activity.searchEditText.getText().length());
            activity.showLoading();
            activity.startSearch();
        }
    }
}
