/*
 * Passes a click to the ChartListAdapter's onItemClick with the row position fixed when the
 * listener was created.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    final ChartListAdapter adapter;

    final int position;

    PositionClickListener(ChartListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(position);
    }

}
