/*
 * Runs a cached song search for queryword by wrapping the request in a fetcher and a
 * DownloadRequest2 that the dispatcher's callback receives; req.send() is never called in this
 * class.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;


/**
 * Keyword search with search type "2". The songs come back through KeywordMusicFetcher.
 */
class KeywordMusicSearchTask extends Command {
	
	final String queryword;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	KeywordMusicSearchTask(MusicLogic logic, DownloadDispatcher context, String queryword) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
	}

	@Override
	protected void doExecute(Object... _args) {
		// The request has no callback of its own, so its results are consumed through the fetcher.
		MusicSearchReq req = new MusicSearchReq(context, null);
		req.setType("2");
		req.setQueryword(queryword);
		req.setCacheStrategy(1);
		
		// Page size 30, as in the album and artist searches; setRequest comes before delivery so
		// the delivered fetcher already holds the request.
		DataFetcher<MusicContent> fetcher = new KeywordMusicFetcher(this, 30, context);
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		// context must not be null: its callback receives the fetcher.
		context.getCallback().deliverResult(request);
	}

}
