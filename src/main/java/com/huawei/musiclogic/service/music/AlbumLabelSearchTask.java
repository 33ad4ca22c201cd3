/*
 * Runs an album search (type "4") limited to the label field and, instead of sending it, passes it
 * in an AlbumLabelFetcher of page size 30 to the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;


/**
 * There is only the implicit constructor, so same-package code must assign context and queryword
 * before execution.
 */
class AlbumLabelSearchTask extends Command {
	DownloadDispatcher context;
	String queryword;
	SortType sortField;
	@Override
	protected void doExecute(Object... _args) {
		MusicSearchReq req = new MusicSearchReq(context, null);
		req.setType("4");
		req.setQueryword(queryword);
		req.setSearchFields("label");
		// A null sortField leaves both the sort field and the sort type unset.
		if (sortField != null) {
			req.setSortFields(sortField.name());
			req.setSortType(String.valueOf(2));
		}
		req.setCacheStrategy(1);
		
		DataFetcher<AlbumInfo> fetcher = new AlbumLabelFetcher(this, 30, context);
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		context.getCallback().deliverResult(request);
	}

}
