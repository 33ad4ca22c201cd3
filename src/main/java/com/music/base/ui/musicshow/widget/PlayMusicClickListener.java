/*
 * Play or stop toggle for one uploaded song. After the base EventClickListener handles the click,
 * and only when ClickThrottle.isClickTooFrequent returns true, it releases the widget's player if
 * this song's index equals playingPosition. Otherwise, if the widget has songs, it hands the
 * player a new play list.
 */
package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.music.base.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * OnClickListener for play music
 */
class PlayMusicClickListener extends EventClickListener
{
	final UGCHomeUploadedWidget widget;

	final MusicContent musicContent;
	
	PlayMusicClickListener(UGCHomeUploadedWidget widget, String eventId, String action,
	    String label, MusicContent musicContent)
	{
		super(eventId, action, label);
		this.widget = widget;
		this.musicContent = musicContent;
	}

	public void onClick(View view)
	{
		super.onClick(view);

		if (ClickThrottle.isClickTooFrequent())
		{
			// Positions are compared by index in the widget's list, so tapping the song at the
			// recorded playing position stops playback.
			if (this.widget.playingPosition == this.widget.indexOfMusic(this.musicContent))
			{
				this.widget.playerLogic.release();
			}
			else if ((this.widget.musicList != null) && (this.widget.musicList.size() > 0))
			{
				List<MusicContent> songs = new ArrayList<MusicContent>();
				songs.add(this.musicContent);
				// The play list holds only this song, starts at index 0 and carries the widget's
				// sourceId.
				MusicPlayList playList = MusicPlayList.createPlayList(this.widget.sourceId, songs, 0);
				this.widget.playerLogic.setPlayList(playList);
			}

			// Set after either branch, including when musicList is null or empty.
			this.widget.playingPosition = this.widget.indexOfMusic(this.musicContent);
		}
	}
}
