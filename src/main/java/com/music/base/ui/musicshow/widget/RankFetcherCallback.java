/*
 * Scheduler callback for the rank widget: when the scheduled request returns, it takes the
 * request's fetcher and starts a fetch whose data goes to a RankDataCallback bound to the widget
 * and its scheduler. Cancel and pause do nothing.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;

class RankFetcherCallback implements ScheduleCallback
{
	final UGCHomeRankWidget widget;

	RankFetcherCallback(UGCHomeRankWidget widget) {
		this.widget = widget;
	}

	/**
	 * The result must be a DownloadRequest2 whose fetcher is a DataFetcher, or the casts throw
	 * ClassCastException.
	 */
	@Override
	public void onResult(ScheduleResult result,
			Object[] args) {
		((DataFetcher)((DownloadRequest2)result).fetcher).fetch(new RankDataCallback(this.widget, this.widget.scheduler));
		
	}
	

	@Override
	public void onCancel(PauseReason reason) {		
		
	}

	@Override
	public void onPause(PauseReason reason, String continueId,
			Object[] args) {		
		
	}
}
