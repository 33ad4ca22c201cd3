/*
 * Builds a cached search for queryword and, instead of sending it, wraps it with a page size of 30
 * in a fetcher that reaches the dispatcher's callback inside a DownloadRequest2.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;


/**
 * Search with type "5". The videos come back through VideoContentFetcher.
 */
class TypedMusicSearchTask extends Command {
	
	final String queryword;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	TypedMusicSearchTask(MusicLogic logic, DownloadDispatcher context, String queryword) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
	}

	@Override
	protected void doExecute(Object... _args) {
		// The request carries no callback, so its results are read through the fetcher.
		MusicSearchReq req = new MusicSearchReq(context, null);
		req.setType("5");
		req.setQueryword(queryword);
		req.setCacheStrategy(1);
		
		DataFetcher<MusicContent> fetcher = new VideoContentFetcher(this, 30, context);
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		// context must not be null, since its callback receives the DownloadRequest2.
		context.getCallback().deliverResult(request);
	}

}
