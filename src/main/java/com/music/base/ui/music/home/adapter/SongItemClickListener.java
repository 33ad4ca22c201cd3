package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;

class SongItemClickListener implements View.OnClickListener {
    final ColumnListAdapter adapter;

    final MusicContent content;

    final int position;

    SongItemClickListener(ColumnListAdapter adapter, MusicContent content, int position) {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListSongItem, item onClick");
        // International CP tracks open the order dialog when the account is logged in. Every
        // other case plays from this position, including any flag other than "1".
        if ("1".equals(this.content.getWhetherIntlCPMusic()) && this.adapter.accountLogic.isLoggedIn()) {
            this.adapter.showOrderDialog(this.position);
        } else {
            this.adapter.playFromPosition(this.position);
        }
    }
}
