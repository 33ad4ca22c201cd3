/*
 * Row click handler that shows the processing-list notice toast, reading the string through the
 * adapter's context at click time.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;

import com.music.base.R;
import com.music.base.util.ToastUtil;

class ToastClickListener implements View.OnClickListener
{
    private final ProcessingSongsAdapter adapter;

    ToastClickListener(ProcessingSongsAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View v)
    {
        ToastUtil.showToast(adapter.context.getString(R.string.ugc_processing_list_play_notice));
    }
}
