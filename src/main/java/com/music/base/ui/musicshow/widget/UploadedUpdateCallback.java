/*
 * Refreshes the widget's comment counts after a scheduled request finishes, but only when the
 * request is an update command and its result is valid. A valid result for any other command type
 * is ignored, as are pause and cancel.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.util.DebugTrace;

class UploadedUpdateCallback implements ScheduleCallback {
	final UGCHomeUploadedWidget widget;

	UploadedUpdateCallback(UGCHomeUploadedWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onResult(ScheduleResult result,
			Object[] args) {
		DownloadRequest2 request = (DownloadRequest2) result;
		if ((CommandType.ForUpdateCommand == request.commandType)
				&& (result.valid)) {
			DebugTrace.traceFirst();
			this.widget.updateCommentTimes();
		}
	}

	@Override
	public void onCancel(PauseReason reason) {		
		
	}

	@Override
	public void onPause(PauseReason reason, String continueId,
			Object[] args) {		
		
	}
}
