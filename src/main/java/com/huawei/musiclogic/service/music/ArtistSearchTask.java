/*
 * Builds a cached artist search for queryword and hands it, inside a fetcher and a
 * DownloadRequest2, to the dispatcher's callback instead of sending it directly.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;


/**
 * Artist search with search type "3". The artists come back through ArtistSearchFetcher.
 */
class ArtistSearchTask extends Command {
	
	final String queryword;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	ArtistSearchTask(MusicLogic logic, DownloadDispatcher context, String queryword) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
	}

	@Override
	protected void doExecute(Object... _args) {
		// The request has a null callback, so it reports to nothing itself and its results are
		// read through the fetcher.
		MusicSearchReq req = new MusicSearchReq(context, null);
		req.setType("3");
		req.setQueryword(queryword);
		req.setCacheStrategy(1);
		
		// The fetcher is built with page size 30, the same as the album and keyword searches, and
		// must hold the request before delivery.
		DataFetcher<ArtistInfo> fetcher = new ArtistSearchFetcher(this, 30, context);
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		// context must not be null: its callback receives the fetcher.
		context.getCallback().deliverResult(request);
	}

}
