/*
 * Forwards a tap on a row's more area to the adapter. The row position is fixed when the row is
 * bound, and bindView replaces this listener on each rebind.
 */
package com.music.base.ui.mymusic.recent.adapter;

import android.view.View;

class MoreClickListener implements View.OnClickListener
{
    final RecentSongListAdapter adapter;
    final int position;

    MoreClickListener(RecentSongListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v)
    {
        adapter.onMoreClick(position);
    }
}
