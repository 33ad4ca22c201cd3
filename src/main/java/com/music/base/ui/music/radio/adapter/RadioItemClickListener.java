/*
 * Click handler for one RadioAdapter row: it stores its position as the adapter's
 * selectedPosition, then lets the adapter toggle playback for that item.
 */
package com.music.base.ui.music.radio.adapter;

import android.view.View;

class RadioItemClickListener implements View.OnClickListener {
    final RadioAdapter adapter;
    final int position;

    RadioItemClickListener(RadioAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      adapter.selectedPosition = position;
      adapter.onItemClicked(position);
    }
  }
