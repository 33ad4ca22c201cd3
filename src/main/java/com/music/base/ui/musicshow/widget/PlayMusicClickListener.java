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
	
	PlayMusicClickListener(UGCHomeUploadedWidget widget, String paramString1, String paramString2,
	    String paramString3, MusicContent paramMusicContent)
	{
		super(paramString1, paramString2, paramString3);
		this.widget = widget;
		this.musicContent = paramMusicContent;
	}

	public void onClick(View paramView)
	{
		super.onClick(paramView);

		// The click is handled only when ClickThrottle.isClickTooFrequent() returns true.
		if (ClickThrottle.isClickTooFrequent())
		{
			// Tapping the item that is already playing toggles play and pause instead of starting
			// it again.
			if (this.widget.playingPosition == this.widget.indexOfMusic(this.musicContent))
			{
				this.widget.playerLogic.release();
			}
			else if ((this.widget.musicList != null) && (this.widget.musicList.size() > 0))
			{
				// Plays a one-song list starting at index 0. musicList only has to be non-empty.
				List<MusicContent> localList = new ArrayList<MusicContent>();
				localList.add(this.musicContent);
				MusicPlayList playList = MusicPlayList.createPlayList(this.widget.sourceId, localList, 0);
				this.widget.playerLogic.setPlayList(playList);
			}

			// Set after both branches, so the next tap on this item toggles play.
			this.widget.playingPosition = this.widget.indexOfMusic(this.musicContent);
		}
	}
}
