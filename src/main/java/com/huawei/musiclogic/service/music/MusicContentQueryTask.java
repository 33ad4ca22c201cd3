/*
 * Requests music content of type "1" ordered by the chosen SortType, mapping the enum to a numeric
 * order-by code. The request is passed in a MusicContentFetcher of page size 30 to the
 * dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;


/**
 * Queries music content ordered by sortField and hands a MusicContentFetcher to the dispatcher.
 */
class MusicContentQueryTask extends Command {
	
	final SortType sortField;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	MusicContentQueryTask(MusicLogic logic, DownloadDispatcher context, SortType sortField) {
		this.logic = logic;
		this.context = context;
		this.sortField = sortField;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		QueryMusicContentInfoReq req = new QueryMusicContentInfoReq(context, null);
		// Every branch uses this same order type, 2; only the order-by code differs.
		int orderType = 2;
		// sortField must not be null, because switching on a null enum throws
		// NullPointerException.
		switch(sortField) {
			
			// downloadTimes maps to order-by 8 and listenTimes to 11.
			case downloadTimes: {
				req.setOrderBy(8);
				req.setOrderType(orderType);
			}
			break;
			
			case listenTimes: {
				req.setOrderBy(11);
				req.setOrderType(orderType);
			}
			break;
			
			// Any other SortType constant, including one added later, maps to order-by 13.
			default: {
				req.setOrderBy(13);
				req.setOrderType(orderType);
			}
		}
		req.setMusicType("1");
		req.setCacheStrategy(1);
		
		
		DataFetcher<MusicContent> fetcher = new MusicContentFetcher(this, 30, context);
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		context.getCallback().deliverResult(request);
	}

}
