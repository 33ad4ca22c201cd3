/*
 * Click listener the adapter attaches to the share row; a click opens the shared more-options menu
 * for the adapter's context.
 */
package com.music.base.ui.app.main.widget;

import android.view.View;

import com.music.base.ui.music.detail.more.MusicMoreManager;

class ProfileClickListener implements View.OnClickListener {

    final SlidingMenuAdapter adapter;

    ProfileClickListener(SlidingMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MusicMoreManager.getInstance().showContextMore(adapter.context);
    }
}
