/*
 * Forwards a click on a song row's more button to the owning adapter's showMoreDialog, passing the
 * song captured when the listener was created.
 */
package com.music.base.ui.music.search.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

/**
 * more click listener.<br/>
 */
class MoreClickListener implements View.OnClickListener {
    final MusicContent content;

    final MusicSearchAdapter owner;

    MoreClickListener(MusicSearchAdapter owner, MusicContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        owner.showMoreDialog(content);
    }
}
