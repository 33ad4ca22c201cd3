/*
 * Click handler for a failed row's more button; it keeps the row position from bind time and asks
 * the adapter to open that row's menu.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;

class ProcessingMoreClickListener implements View.OnClickListener
{
    private final ProcessingSongsAdapter adapter;
    private final int position;

    ProcessingMoreClickListener(ProcessingSongsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.showMoreMenu(position);
    }
}
