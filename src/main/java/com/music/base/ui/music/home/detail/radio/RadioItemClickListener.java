/*
 * Passes a row tap to HomeRadioMoreAdapter.onItemClick with the position captured when the row was
 * bound.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

class RadioItemClickListener implements View.OnClickListener {
    final HomeRadioMoreAdapter adapter;
    final int position;

    RadioItemClickListener(HomeRadioMoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.onItemClick(this.position);
    }
}
