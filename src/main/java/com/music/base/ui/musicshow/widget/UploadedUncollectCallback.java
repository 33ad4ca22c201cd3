/*
 * Handles the result of an uncollect request for one uploaded song. It shows the result toast. On
 * a valid result it clears the song's collected status to 0 and has the widget lower the favourite
 * count.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.util.ToastUtil;

class UploadedUncollectCallback implements ScheduleCallback {
	final UGCHomeUploadedWidget widget;
	final MusicContent musicContent;

	UploadedUncollectCallback(UGCHomeUploadedWidget widget, MusicContent musicContent) {
		this.widget = widget;
		this.musicContent = musicContent;
	}

	@Override
	public void onCancel(PauseReason reason) {

	}

	@Override
	public void onPause(PauseReason reason, String continueId,
			Object[] args) {
		// Only the not-logged-in pause starts login, with the given command. Other reasons
		// are ignored.
		if (PauseReason.Unlogin == reason)
			this.widget.startLogin(continueId);
	}

	@Override
	public void onResult(ScheduleResult result,
			Object[] args) {
		DownloadRequest2 request = (DownloadRequest2) result;
		ToastUtil.showResultToastShort((DownloadRequest2) result);

		if (request.valid) {
			// Unlike the collect callback, no relation is created here when it is missing; the
			// count update below still runs.
			if (this.musicContent.getRelation() != null)
				this.musicContent.getRelation().setCollectedStatus(0);
			// false asks the widget to decrease the favourite count, the opposite of the collect
			// callback's true.
			this.widget.updateFavoriteTimes(
					this.musicContent, false);
		}
	}
}
