/*
 * Clears the exchange search by calling the activity's clearSearchInfo whenever the attached view
 * is clicked.
 */
package com.music.base.ui.account.userpoint;

import android.view.View;

class SubmitOnClickListener implements View.OnClickListener {
    final ExchangeSongActivity activity;

    SubmitOnClickListener(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSearchInfo();
    }
}
