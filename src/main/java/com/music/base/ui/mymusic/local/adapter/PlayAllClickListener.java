/*
 * Play-all click handler: it runs the base event click handling with its event info, then asks the
 * pager adapter to play the song list from index 0.
 */
package com.music.base.ui.mymusic.local.adapter;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.analytics.EventInfo;

class PlayAllClickListener extends EventClickListener {
	final LocalMusicAdapter adapter;
	PlayAllClickListener(LocalMusicAdapter adapter, EventInfo eventInfo) {
		super(eventInfo);
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		adapter.playTracks(0);
	}
}
