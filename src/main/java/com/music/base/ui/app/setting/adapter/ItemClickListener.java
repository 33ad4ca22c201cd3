/*
 * Handles a click on one list row by storing that row's position as the adapter's selectedIndex.
 * It then redraws the list so only that row's check box shows as ticked.
 */
package com.music.base.ui.app.setting.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
        final ProjectListAdapter adapter;
        final int position;

        ItemClickListener(ProjectListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }

    }
