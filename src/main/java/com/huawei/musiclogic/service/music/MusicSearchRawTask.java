/*
 * Stores a query word and, on execution, builds a cached search request without a callback of its
 * own for MusicLogic to process.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;

/**
 * Search with type "6" is handed to MusicLogic.fetchSearchResults, which builds its fetcher.
 */
class MusicSearchRawTask extends Command {
	
	final String queryword;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	MusicSearchRawTask(MusicLogic logic, DownloadDispatcher context, String queryword) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
	}

	@Override
	protected void doExecute(Object... _args) {
		MusicSearchReq req = new MusicSearchReq(context, null);
		req.setType("6");
		req.setQueryword(queryword);
		req.setCacheStrategy(1);
		
		// logic must not be null here, because the request is passed to it together with the
		// dispatcher.
		logic.fetchSearchResults(context,req);
	}

}
