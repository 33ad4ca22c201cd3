/*
 * Loads genre information with no query parameters. A cached QueryGenreInfoReq is wrapped in a
 * GenreInfoFetcher and handed to the dispatcher's callback inside a DownloadRequest2 rather than
 * sent here.
 */
package com.huawei.musiclogic.service.music;


import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.GenreInfo;
import com.huawei.musicsdk.request.musicinfo.querygenreinfo.QueryGenreInfoReq;


/**
 * 
 * <p>
 * [Description]: 分类查询请求
 * </p>
 */
class GenreQueryTask extends Command {

	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	GenreQueryTask(MusicLogic logic, DownloadDispatcher context) {
		this.logic = logic;
		this.context = context;
	}
	
	@Override
	protected void doExecute(Object... args) {
		QueryGenreInfoReq req = new QueryGenreInfoReq(context, null);
		req.setCacheStrategy(1);
		
		// The fetcher is built with 100 where the search tasks use 30, so genre pages are larger.
		DataFetcher<GenreInfo> fetcher = new GenreInfoFetcher(this, 100, context);
		req.setCacheStrategy(1);
		fetcher.setRequest(req);

		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		// context must not be null, since its callback receives the request.
		context.getCallback().deliverResult(request);
	}
}
