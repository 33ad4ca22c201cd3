/*
 * Handles row clicks for RadioPkgAdapter: it stores the row's position as the adapter's selection
 * and calls notifyDataSetChanged, so every visible row redraws its checked state.
 */
package com.music.base.widget.dialog.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RadioPkgAdapter adapter;
    final int position;

    ItemClickListener(RadioPkgAdapter radioPkgAdapter,int position) {
        this.adapter = radioPkgAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = this.position;
        adapter.notifyDataSetChanged();
    }
}
