/*
 * When the scheduled request for uploaded songs returns, it stores the request's DataFetcher in
 * the widget's contentFetcher field. It then starts a fetch whose data goes to an
 * UploadedDataFetchCallback on the widget's scheduler. Pause and cancel are ignored.
 */
package com.music.base.ui.musicshow.widget;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;

class UploadedFetcherCallback implements ScheduleCallback
{    
	final UGCHomeUploadedWidget widget;

	UploadedFetcherCallback(UGCHomeUploadedWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onPause(PauseReason reason, String continueId,
			Object[] args) {		
		
	}

	@Override
	public void onResult(ScheduleResult result,
			Object[] args) {
		DownloadRequest2 request = (DownloadRequest2)result;
		// The fetcher is kept in the widget field rather than only used locally, and the fetch is
		// started through that field.
		this.widget.contentFetcher = (DataFetcher)request.fetcher;
	    this.widget.contentFetcher.fetch(new UploadedDataFetchCallback(this.widget, this.widget.scheduler));
	    	    
	}    
	
	@Override
	public void onCancel(PauseReason reason) {
		
	}
}
