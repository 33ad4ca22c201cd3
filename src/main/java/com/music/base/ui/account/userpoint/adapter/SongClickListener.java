/*
 * Song row click handler that opens the exchange confirmation for the clicked song and records it
 * as the adapter's selected song.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

class SongClickListener implements View.OnClickListener {
    final MusicContent content;
    final SongExchangeAdapter adapter;

    SongClickListener(SongExchangeAdapter adapter, MusicContent musicContent) {
        this.adapter = adapter;
        this.content = musicContent;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a commodity is set, since the confirmation dialog reads its
        // name and score.
        if (this.adapter.commodity != null) {
            this.adapter.showConfirmDialog(this.content);
            this.adapter.selectedContent = this.content;
        }
    }
}
