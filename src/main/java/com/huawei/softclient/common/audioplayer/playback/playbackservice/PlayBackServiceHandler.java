/*
 * Handles the two foreground messages posted by PlayBackService and its controller, calling
 * startForeground or stopForeground only while mIsPlayed is true and mPlayNote exists.
 */
package com.huawei.softclient.common.audioplayer.playback.playbackservice;

import android.os.Handler;
import android.os.Message;

import com.huawei.softclient.common.audioplayer.utils.LogUtils;

class PlayBackServiceHandler extends Handler {
	final PlayBackService service;

	PlayBackServiceHandler(PlayBackService playBackService) {
		this.service = playBackService;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// 8001 and 8002 equal MSG_SET_SERVICE_FOREGROUND and MSG_STOP_SERVICE_FOREGROUND (MSG_BASE
		// 8000 plus 1 and plus 2), and the notification id passed to startForeground is fixed at
		// 1.
		if (8001 ==message.what){
			if (this.service.mIsPlayed && this.service.mPlayNote != null) {
				LogUtils.debug("PlayBackService handler-- startForeground ");
				this.service.startForeground(1, this.service.mPlayNote);
			}

		} else if (8002 ==message.what){
			if (this.service.mIsPlayed && this.service.mPlayNote != null) {
				LogUtils.debug("PlayBackService handler-- stopForeground ");
				this.service.stopForeground(true);
			}
		}
	}
}
