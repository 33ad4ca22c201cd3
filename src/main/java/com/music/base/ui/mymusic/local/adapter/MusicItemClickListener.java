/*
 * Click handler for the song part of a row: it logs the click, then asks the list adapter to play
 * from the row position captured when the row was bound.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class MusicItemClickListener implements View.OnClickListener {
	final BaseLocalListAdapter adapter;
	final int position;
	MusicItemClickListener(BaseLocalListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
    @Override
    public void onClick(View view) {
    	Logger2.info("LocalMusicPinnedHeaderAdapter", "onClickMusicMainLayout");
    	adapter.playMusic(position);
    }
}
