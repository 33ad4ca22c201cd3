/*
 * Stores a query word and, when executed, sends it at once as a cached search request.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;

/**
 * Search with type "1", sent directly with its own callback, SuggestSearchCallback.
 */
class SuggestSearchTask extends Command {
	
	final String queryword;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	SuggestSearchTask(MusicLogic logic, DownloadDispatcher context, String queryword) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		
		// Unlike the fetcher-based searches, the callback is attached here and no DownloadRequest2
		// reaches the dispatcher's callback, so the reply is handled by SuggestSearchCallback.
		MusicSearchReq req = new MusicSearchReq(context, new SuggestSearchCallback(this, context));
		
		req.setType("1");
		req.setQueryword(queryword);
		req.setCacheStrategy(1);
		
		req.send();
	}

}
